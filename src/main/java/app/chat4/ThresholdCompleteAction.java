/*
 * On invoke, onComplete fires only if progress has reached threshold. Then visibleState turns
 * false and a b1.i3_2 built from progressFlow is handed to scope.
 */
package app.chat4;

import kotlin.Unit;

public final class ThresholdCompleteAction implements kotlin.jvm.functions.Function0 {
    public final b0.d_2 progressFlow;
    public final float threshold;
    public final kotlin.jvm.functions.Function0 onComplete;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState visibleState;
    public ThresholdCompleteAction(b0.d_2 progressFlow, float threshold, kotlin.jvm.functions.Function0 onComplete, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState visibleState) {
        this.progressFlow = progressFlow;
        this.threshold = threshold;
        this.onComplete = onComplete;
        this.scope = scope;
        this.visibleState = visibleState;
    }
    @Override
    public Object invoke() {
        // The comparison reads progress before the b1.i3_2 object is created, so it sees the value
        // at the time of the call. A value exactly at threshold counts as reached.
        if (((Number) progressFlow.d()).floatValue() >= threshold) {
            this.onComplete.invoke();
        }
        this.visibleState.setValue(false);
        b1.i3_2 animateToZero = new b1.i3_2(progressFlow, null, 3);
        gj.b0_2.u(scope, null, null, animateToZero, 3);
        return Unit.INSTANCE;
    }
}
