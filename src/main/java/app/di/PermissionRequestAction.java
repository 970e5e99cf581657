package app.di;

import android.content.Context;

import com.mirafen.MainActivity;

import f1.w0_2;

import kotlin.Unit;

import r3.t0_2;

public final class PermissionRequestAction implements ng.a_2 {
    public final MainActivity activity;
    public final int mode;
    public final lj.c_2 scope;
    public final w0_2 state;

    public PermissionRequestAction(int mode, MainActivity activity, w0_2 state, lj.c_2 scope) {
        this.mode = mode;
        this.scope = scope;
        this.state = state;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Every mode first sets state to false and then launches a LockSettingsJob in scope. Only
        // the job's third argument (3, 4 or 5) differs between modes.
        switch (this.mode) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                gj.b0_2.u(this.scope, null, null, new LockSettingsJob(this.activity, null, 3), 3);
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                MainActivity activity = this.activity;
                gj.b0_2.u(this.scope, null, null, new LockSettingsJob(activity, null, 4), 3);
                Context context = activity.getNotificationHelper().appContext;
                // Walk the user through the next missing permission: notifications, full-screen intents, battery optimisation.
                if (!new t0_2(context).a()) {
                    activity.getNotificationHelper().openNotificationSettings();
                } else {
                    if (!activity.getNotificationHelper().canUseFullScreenIntent()) {
                        activity.getNotificationHelper().openFullScreenIntentSettings();
                    } else {
                        activity.getNotificationHelper().requestBatteryOptimizationExemption();
                    }
                }
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                gj.b0_2.u(this.scope, null, null, new LockSettingsJob(this.activity, null, 5), 3);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * This constructor always selects mode 1.
     */
    public PermissionRequestAction(lj.c_2 callScope, MainActivity mainActivity, w0_2 mutableState) {
        this(1, mainActivity, mutableState, callScope);
    }
}
