package app.call.ui;

import app.call.CallState;
import f1.w0_2;
import kotlin.Unit;

/**
 * No-argument callback that re-runs updateSelection with the stored call state and its three UI
 * states.
 */
public final class ScreenActionRunner implements ng.a_2 {
    public final CallState $this_updateSelection;
    public final w0_2 $titleState;
    public final w0_2 $visibleState;
    public final w0_2 $warningState;
    public final int switching;

    /**
     * The constructor takes the states in the order visible, title, warning, and updateSelection
     * receives them in that same order.
     */
    public ScreenActionRunner(CallState callState, w0_2 mutableState, w0_2 mutableState2, w0_2 mutableState3, int i) {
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
        w0_2 mutableState = this.$warningState;
        w0_2 mutableState2 = this.$titleState;
        w0_2 mutableState3 = this.$visibleState;
        // Every branch makes the same call, so the switching value never changes the behaviour.
        switch (i) {
            case 0:
                CallScreenKt.updateSelection(callState, mutableState3, mutableState2, mutableState);
                return Unit.a;
            case 1:
                CallScreenKt.updateSelection(callState, mutableState3, mutableState2, mutableState);
                return Unit.a;
            default:
                CallScreenKt.updateSelection(callState, mutableState3, mutableState2, mutableState);
                return Unit.a;
        }
    }
}
