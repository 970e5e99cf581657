/*
 * Supplies composable content that renders one of two startup prompts, each wired to a click
 * action that sets a shared boolean state to false and launches work in a coroutine scope. Each
 * invoke call receives the composer and an int of change flags. Mode 0 builds a mode 1
 * PermissionRequestAction and shows StartupLambdas.secondPromptLambda. Any other mode builds a
 * mode 2 action and shows thirdPromptLambda. The action is cached in the composer, so repeated
 * invocations reuse it while the scope and activity stay the same.
 */
package app.di;

import app.ui.f3_2;

import com.mirafen.MainActivity;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ComposableContent implements Function2 {
    public final MainActivity activity;
    public final int mode;
    public final CoroutineScope scope;
    /**
     * Shared boolean state that is handed to each action; invoking the action sets it to false.
     */
    public final MutableState state;

    public ComposableContent(int mode, MainActivity activity, MutableState state, CoroutineScope scope) {
        this.mode = mode;
        this.scope = scope;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f1.p_2 composer = (f1.p_2) obj;
        Object p1 = obj2;
        switch (this.mode) {
            case 0:
                // Rendering is skipped only when the low two flag bits equal 2 and composer.G()
                // returns true. For example, flags 6 gives 6 & 3 = 2 and may skip, while flags 7
                // gives 3 and always renders.
                if ((((Number) p1).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    composer.a0(1057284302);
                    CoroutineScope callScope = this.scope;
                    boolean changed = composer.h(callScope);
                    MainActivity mainActivity = this.activity;
                    changed |= composer.h(mainActivity);
                    Object it = composer.P();
                    // A new action is built only when the scope or activity changed, or when the
                    // cached value equals f1.l_2.a. The state is not part of this check, so a
                    // reused action keeps the state it was built with.
                    if (changed || it == f1.l_2.a) {
                        it = new PermissionRequestAction(callScope, mainActivity, this.state);
                        composer.k0(it);
                    }
                    Function0 function0 = (Function0) it;
                    composer.q(false);
                    f3_2.i(function0, null, false, null, null, null, StartupLambdas.secondPromptLambda, composer, 805306368, 510);
                }
                break;
            default:
                if ((((Number) p1).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    composer.a0(1057315835);
                    CoroutineScope callScope2 = this.scope;
                    boolean changed2 = composer.h(callScope2);
                    MainActivity mainActivity2 = this.activity;
                    changed2 |= composer.h(mainActivity2);
                    Object it2 = composer.P();
                    if (changed2 || it2 == f1.l_2.a) {
                        // Mode 2 reaches the default branch of PermissionRequestAction, which
                        // clears the state and launches LockSettingsJob with code 5.
                        it2 = new PermissionRequestAction(2, mainActivity2, this.state, callScope2);
                        composer.k0(it2);
                    }
                    Function0 function02 = (Function0) it2;
                    composer.q(false);
                    f3_2.i(function02, null, false, null, null, null, StartupLambdas.thirdPromptLambda, composer, 805306368, 510);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
