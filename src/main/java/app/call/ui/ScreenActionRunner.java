/*
 * No-argument action that calls CallScreenKt.updateSelection with a captured CallState and three
 * MutableStates.
 */
package app.call.ui;

import app.call.CallState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ScreenActionRunner implements kotlin.jvm.functions.Function0 {
    public final CallState $this_updateSelection;
    public final MutableState $titleState;
    public final MutableState $visibleState;
    public final MutableState $warningState;
    public final int switching;

    public ScreenActionRunner(CallState callState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.switching = i;
        this.$this_updateSelection = callState;
        this.$visibleState = mutableState;
        this.$titleState = mutableState2;
        this.$warningState = mutableState3;
    }

    @Override
    public final Object invoke() {
        int i = this.switching;
        CallState callState = this.$this_updateSelection;
        MutableState mutableState = this.$warningState;
        MutableState mutableState2 = this.$titleState;
        MutableState mutableState3 = this.$visibleState;
        // Every branch makes the same call, so the value of switching has no effect on the result.
        switch (i) {
            case 0:
                // The states are passed as $visibleState, then $titleState, then $warningState,
                // which is the order of the second to fourth constructor parameters; reordering
                // them would hand updateSelection the wrong states.
                CallScreenKt.updateSelection(callState, mutableState3, mutableState2, mutableState);
                return Unit.INSTANCE;
            case 1:
                CallScreenKt.updateSelection(callState, mutableState3, mutableState2, mutableState);
                return Unit.INSTANCE;
            default:
                CallScreenKt.updateSelection(callState, mutableState3, mutableState2, mutableState);
                return Unit.INSTANCE;
        }
    }
}
