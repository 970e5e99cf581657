/*
 * Click action for the startup prompts. Every mode sets a shared boolean state to false and
 * launches a LockSettingsJob on the given scope. The job code depends on the mode: 3 for mode 0, 4
 * for mode 1 and 5 for any other value. Mode 1 also opens a settings screen for the first
 * permission that is still missing. The launch does not wait, so invoke returns Unit while the job
 * may still be running.
 */
package app.di;

import android.content.Context;

import com.mirafen.MainActivity;

import androidx.compose.runtime.MutableState;
import androidx.core.app.NotificationManagerCompat;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PermissionRequestAction implements Function0 {
    public final MainActivity activity;
    public final int mode;
    public final CoroutineScope scope;
    public final MutableState state;

    /**
     * The mode selects the branch in invoke; every value other than 0 and 1 behaves the same way.
     */
    public PermissionRequestAction(int mode, MainActivity activity, MutableState state, CoroutineScope scope) {
        this.mode = mode;
        this.scope = scope;
        this.state = state;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LockSettingsJob(this.activity, null, 3));
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                MainActivity activity = this.activity;
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LockSettingsJob(activity, null, 4));
                Context context = activity.getNotificationHelper().getAppContext();
                // Walk the user through the next missing permission: notifications, full-screen intents, battery optimisation.
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    activity.getNotificationHelper().openNotificationSettings();
                } else {
                    // This is reached only when notifications are enabled. The battery exemption
                    // is requested only when both notifications and full-screen intents are
                    // allowed.
                    if (!activity.getNotificationHelper().canUseFullScreenIntent()) {
                        activity.getNotificationHelper().openFullScreenIntentSettings();
                    } else {
                        activity.getNotificationHelper().requestBatteryOptimizationExemption();
                    }
                }
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LockSettingsJob(this.activity, null, 5));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Convenience constructor for mode 1. Its parameters come in scope, activity, state order,
     * unlike the main constructor.
     */
    public PermissionRequestAction(CoroutineScope callScope, MainActivity mainActivity, MutableState mutableState) {
        this(1, mainActivity, mutableState, callScope);
    }
}
