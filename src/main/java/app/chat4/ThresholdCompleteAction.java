package app.chat4;

import kotlin.Unit;

public final class ThresholdCompleteAction implements ng.a_2 {
    public final b0.d_2 progressFlow;
    public final float threshold;
    public final ng.a_2 onComplete;
    public final gj.y_2 scope;
    public final f1.w0_2 visibleState;
    public ThresholdCompleteAction(b0.d_2 progressFlow, float threshold, ng.a_2 onComplete, gj.y_2 scope, f1.w0_2 visibleState) {
        this.progressFlow = progressFlow;
        this.threshold = threshold;
        this.onComplete = onComplete;
        this.scope = scope;
        this.visibleState = visibleState;
    }
    @Override
    public Object invoke() {
        // onComplete runs only when progress is at or past threshold. Hiding and the b1.i3_2 job
        // run either way.
        if (((Number) progressFlow.d()).floatValue() >= threshold) {
            this.onComplete.invoke();
        }
        this.visibleState.setValue(false);
        b1.i3_2 animateToZero = new b1.i3_2(progressFlow, null, 3);
        gj.b0_2.u(scope, null, null, animateToZero, 3);
        return Unit.INSTANCE;
    }
}
