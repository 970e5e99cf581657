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

/*
 * Variant 0 of LockScreenContent (the app-lock PIN save control) with the constructor that built it,
 * moved out of LockScreenContent.java: nothing in this app builds it, and its button label
 * (PinSetupLambdas.LAMBDA_7) needs a class that is not in the tree, so this file stays out of the
 * build (build/excluded-sources.txt).
 */
final class UnlaunchedLockScreenContentKinds {
    /**
     * The state arguments are not stored under their own names: enabled goes to flagState, visible
     * to enabledState, autoOpen to visibleState.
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
                        // The save control is enabled only while codeState holds false.
                        boolean saveEnabled = !((Boolean) this.codeState.getValue()).booleanValue();
                        androidx.compose.ui.Modifier saveModifier = androidx.compose.ui.platform.a_2.a(r1.n_2.m, "app_lock_save");
                        composer.a0(-1156662456);
                        // Bitwise | rather than || makes every composer check run on each pass.
                        // With || the later checks would be skipped once one returned true.
                        boolean changed = composer.h(this.coroutineScope) | composer.h((AppLockStore) this.host) | composer.f((Function0) this.callback);
                        MutableState enabled = (MutableState) this.enabledState;
                        MutableState visible = (MutableState) this.visibleState;
                        Function0 onDone = (Function0) this.callback;
                        AppLockStore host = (AppLockStore) this.host;
                        CoroutineScope callScope = this.coroutineScope;
                        Object slot = composer.P();
                        // Click handler is cached in the slot table and rebuilt when its inputs change
                        if (changed || slot == f1.l_2.a) {
                            // Reads flagState and codeState when it runs, not now, so a cached
                            // handler still sees their current values.
                            UpdateState function0 = new UpdateState(callScope, this.flagState, enabled, visible, this.codeState, onDone, host, 0);
                            composer.k0(function0);
                            slot = function0;
                        }
                        Function0 onClick = (Function0) slot;
                        composer.q(false);
                        f3_2.i(onClick, saveModifier, saveEnabled, null, null, null, PinSetupLambdas.LAMBDA_7, composer, 0x30000030, 0x1f8);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
