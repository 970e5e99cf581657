/*
 * A no-argument callback that sets showState to false and then sets loadingState: true for kind 0,
 * false for any other kind. Both states are written on every call.
 */
package app.chat4;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class ToggleStateLambda implements Function0 {
    /**
     * 0 selects the branch that turns loading on; every other value turns it off.
     */
    public final int kind;
    public final MutableState showState;
    public final MutableState loadingState;

    public ToggleStateLambda(MutableState mutableState, MutableState mutableState2, int kind) {
        this.kind = kind;
        this.showState = mutableState;
        this.loadingState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.showState.setValue(false);
                this.loadingState.setValue(true);
                break;
            }
            default: {
                this.showState.setValue(false);
                this.loadingState.setValue(false);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
