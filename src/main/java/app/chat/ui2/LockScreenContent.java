/*
 * Packs two Compose bodies into one class. Variant 0 draws a save control whose click handler is
 * an UpdateState, and variant 1 draws the main surface plus a dialog gated by four boolean states.
 * Each constructor fixes the variant and maps its arguments onto the same generic fields, so a
 * field's meaning depends on the variant. invoke reads the states on every pass, so their current
 * values decide the save flag or the dialog. Handlers are stored with composer.k0 and reused until
 * a composer.h or composer.f check is true or the slot holds f1.l_2.a.
 */
package app.chat.ui2;

import app.core.MainViewModel;
import app.di.ComposableContent;
import app.di.PermissionRequestAction;
import app.di.StartupLambdas;
import app.emoji.sync.AppLockStore;

import app.ui.f3_2;
import b1.i1_2;
import app.ui.k1_2;
import app.ui.q6_2;

import com.mirafen.MainActivity;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Renders the screen the constructor picks: variant 0 is the app-lock PIN save control, variant 1 draws
 * the main screen and an optional dialog.
 */
public final class LockScreenContent implements Function2 {

    public final int variant;

    /**
     * Variant 0 mapping: code2 becomes codeState, enabled becomes flagState, visible becomes
     * enabledState and autoOpen becomes visibleState. host holds the AppLockStore and callback
     * holds the Function0.
     */
    public LockScreenContent(CoroutineScope callScope, AppLockStore appLockStore, Function0 onDone, MutableState code2, MutableState enabled, MutableState visible, MutableState autoOpen) {
        this.variant = 0;

        this.coroutineScope = callScope;

        this.host = appLockStore;

        this.callback = onDone;

        this.codeState = code2;

        this.flagState = enabled;

        this.enabledState = visible;

        this.visibleState = autoOpen;
    }

    /**
     * Variant 1 mapping: errorState becomes codeState, visibleState becomes flagState,
     * enabledState stays enabledState and isVisibleState becomes visibleState. host holds the
     * MainActivity and callback holds the MainViewModel.
     */
    public LockScreenContent(CoroutineScope callScope, MainActivity mainActivity, MainViewModel mainViewModel, MutableState errorState, State enabledState, MutableState visibleState, State isVisibleState) {
        this.variant = 1;

        this.coroutineScope = callScope;

        this.host = mainActivity;

        this.callback = mainViewModel;

        this.codeState = errorState;

        this.flagState = visibleState;

        this.enabledState = enabledState;

        this.visibleState = isVisibleState;
    }

    public final CoroutineScope coroutineScope;

    /**
     * Typed Object because it holds an AppLockStore in variant 0 and a MainActivity in variant 1;
     * invoke casts it according to the variant.
     */
    public final Object host;

    public final Object callback;

    public final MutableState codeState;

    public final MutableState flagState;

    /**
     * Variant 0 stores MutableState values here and casts them back, so MutableState must be assignable to State.
     */
    public final State enabledState;

    public final State visibleState;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    f1.p_2 composer = (f1.p_2) obj;
                    int flags = ((Number) obj2).intValue();
                    // Skip when the composer reports nothing changed
                    if ((flags & 0x3) == 0x2 && composer.G()) {
                        composer.U();
                    } else {
                        // Save is enabled only while codeState holds false; for example, a value
                        // of true gives saveEnabled false.
                        boolean saveEnabled = !((Boolean) this.codeState.getValue()).booleanValue();
                        androidx.compose.ui.Modifier saveModifier = androidx.compose.ui.platform.a_2.a(r1.n_2.m, "app_lock_save");
                        composer.a0(-1156662456);
                        // Using | rather than || makes all three calls run on every pass instead
                        // of stopping at the first true.
                        boolean changed = composer.h(this.coroutineScope) | composer.h((AppLockStore) this.host) | composer.f((Function0) this.callback);
                        MutableState enabled = (MutableState) this.enabledState;
                        MutableState visible = (MutableState) this.visibleState;
                        Function0 onDone = (Function0) this.callback;
                        AppLockStore host = (AppLockStore) this.host;
                        CoroutineScope callScope = this.coroutineScope;
                        Object slot = composer.P();
                        // Click handler is cached in the slot table and rebuilt when its inputs change
                        if (changed || slot == f1.l_2.a) {
                            UpdateState function0 = new UpdateState(callScope, this.flagState, enabled, visible, this.codeState, onDone, host, 0);
                            composer.k0(function0);
                            slot = function0;
                        }
                        Function0 onClick = (Function0) slot;
                        composer.q(false);
                        // PinSetupLambdas.LAMBDA_7 supplies the Сохранить label drawn inside this
                        // control.
                        f3_2.i(onClick, saveModifier, saveEnabled, null, null, null, PinSetupLambdas.LAMBDA_7, composer, 0x30000030, 0x1f8);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    f1.p_2 composer = (f1.p_2) obj;
                    int flags = ((Number) obj2).intValue();
                    // host is cast before the guard, so this cast also runs on passes that end in
                    // composer.U().
                    MainActivity mainActivity = (MainActivity) this.host;
                    if ((flags & 0x3) == 0x2 && composer.G()) {
                        composer.U();
                    } else {
                        i1_2 colorScheme = (i1_2) composer.k(k1_2.a);
                        // The screen body wraps ScreenContentLambda with the view model, activity,
                        // codeState and enabledState, and it is drawn whatever the dialog
                        // condition below decides.
                        q6_2.a(androidx.compose.foundation.layout.d_2.c, null, colorScheme.n, 0L, 0.0F, 0.0F, null, n1.f_2.c(-1585875546, new ScreenContentLambda((MainViewModel) this.callback, mainActivity, this.codeState, this.enabledState), composer), composer, 0xc00006, 0x7a);
                        MutableState flag = this.flagState;
                        // The dialog appears only when flagState and visibleState are both true
                        // and at least one of enabledState and codeState is false. For example,
                        // true, true, true, true shows nothing, while true, true, true, false
                        // shows it. Under the variant 1 mapping these are the constructor's
                        // visibleState, isVisibleState, enabledState and errorState.
                        if (((Boolean) flag.getValue()).booleanValue() && ((Boolean) this.visibleState.getValue()).booleanValue() && (!((Boolean) this.enabledState.getValue()).booleanValue() || !((Boolean) this.codeState.getValue()).booleanValue())) {
                            composer.a0(-2069379868);
                            CoroutineScope callScope = this.coroutineScope;
                            boolean changed = composer.h(callScope) | composer.h(mainActivity);
                            Object slot = composer.P();
                            // Unlike variant 0, this cached callback is checked only against the
                            // scope and the activity; flag is passed as the same MutableState
                            // object.
                            if (changed || slot == f1.l_2.a) {
                                PermissionRequestAction onConfirm = new PermissionRequestAction(0, mainActivity, flag, callScope);
                                composer.k0(onConfirm);
                                slot = onConfirm;
                            }
                            Function0 onDismiss = (Function0) slot;
                            composer.q(false);
                            // Both ComposableContent bodies receive the same activity, flag and
                            // scope and differ only in their first argument, 0 or 1. The two
                            // StartupLambdas wrappers fill two further slots.
                            f3_2.a(onDismiss, n1.f_2.c(1950191646, new ComposableContent(0, mainActivity, flag, callScope), composer), null, n1.f_2.c(346732764, new ComposableContent(1, mainActivity, flag, callScope), composer), null, StartupLambdas.incomingCallsLambda, StartupLambdas.notificationLambda, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 0x1b0c30, 0x3f94);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }

}
