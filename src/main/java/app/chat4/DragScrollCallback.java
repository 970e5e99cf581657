/*
 * Handles one drag step. It computes a new progress value from the current one plus the drag
 * amount, hands it to scope in a b1.w3_2 object, and fires haptics the first time the value
 * reaches threshold.
 */
package app.chat4;

import kotlin.Unit;

public final class DragScrollCallback implements kotlin.jvm.functions.Function2 {
    public final b0.d_2 progress;
    public final float threshold;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final f2.a_2 haptics;
    public final androidx.compose.runtime.MutableState triggeredState;
    public DragScrollCallback(b0.d_2 progress, float threshold, kotlinx.coroutines.CoroutineScope scope, f2.a_2 haptics, androidx.compose.runtime.MutableState triggeredState) {
        this.progress = progress;
        this.threshold = threshold;
        this.scope = scope;
        this.haptics = haptics;
        this.triggeredState = triggeredState;
    }
    @Override
    public Object invoke(Object change, Object state) {
        ((j2.q_2) change).a();
        // state must be a Float. a8.b0_2.B also receives 0 and 1.4 × threshold, so a threshold of
        // 80 gives 112 as the upper argument.
        float coerceIn = a8.b0_2.B((float) (((Number) progress.d()).floatValue() + (Float) state), 0.0f, (float) (1.4f * threshold));
        b1.w3_2 barExpanded = new b1.w3_2(progress, coerceIn, null, 1);
        gj.b0_2.u(scope, null, null, barExpanded, 3);
        boolean value = ((Boolean) this.triggeredState.getValue()).booleanValue();
        // triggeredState is only set to true here, so the haptic call happens once until other
        // code clears it.
        if (!value && coerceIn >= threshold) {
            this.triggeredState.setValue(true);
            ((f2.b_2) this.haptics).a(0);
        }
        return Unit.INSTANCE;
    }
}
