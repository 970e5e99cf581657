/*
 * Applies each drag delta to a stored offset, clamped to plus or minus maxOffset, and records the
 * latest nonzero direction in a second observer.
 */
package app.chat.conversation;

import app.chat.ui.ChatUiHelpers;
import app.support.UiHelpers;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import runtime.LifecycleObserver;

public final class SwipeDragHandler implements Function1 {
    public final float maxOffset;
    public final LifecycleObserver velocity;
    public final LifecycleObserver offset;

    public SwipeDragHandler(float maxOffset, LifecycleObserver offset, LifecycleObserver velocity) {
        this.maxOffset = maxOffset;
        this.offset = offset;
        this.velocity = velocity;
    }

    @Override
    public final Object invoke(Object obj) {
        float floatValue = ((Number) obj).floatValue();
        LifecycleObserver lifecycleObserver = this.offset;
        // The delta is added to the current value before clamping. For example, with maxOffset
        // 100, offset 90 and delta 30, the sum is 120, which is clamped to 100 and gives direction
        // 1.
        float floatValue2 = lifecycleObserver.getFloatValue() + floatValue;
        float f = this.maxOffset;
        // Keep the dragged offset within [-maxOffset, maxOffset]
        float coerceIn = ChatUiHelpers.coerceInFloat(floatValue2, -f, f);
        UiHelpers.setAnimatedValue(lifecycleObserver, coerceIn);
        // At exactly 0 the previous direction is left in place rather than reset.
        if (coerceIn != 0.0f) {
            // Remember the swipe direction as +1 or -1
            float f2 = coerceIn > 0.0f ? 1.0f : -1.0f;
            LifecycleObserver lifecycleObserver2 = this.velocity;
            lifecycleObserver2.setFloatValue(f2);
        }
        return Unit.INSTANCE;
    }
}
