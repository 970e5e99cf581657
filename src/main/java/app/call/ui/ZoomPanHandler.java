/*
 * Four-argument gesture callback that updates zoom and offset states. It passes the product of
 * $scale.k() and the incoming factor to ChatUiHelpers.coerceInFloat with bounds 1 and 5. It raises
 * $isZoomed, then adds the two movement values read by x1.c_2.e and x1.c_2.f to the offsets while
 * the scale is above 1, or resets both offsets to 0 otherwise. The first and fourth arguments are
 * not used.
 */
package app.call.ui;

import app.chat.ui.ChatUiHelpers;
import androidx.compose.runtime.MutableState;
import f1.z0;
import kotlin.Unit;

public final class ZoomPanHandler implements kotlin.jvm.functions.Function4 {
    public final z0 $offsetX;
    public final z0 $offsetY;
    public final z0 $scale;
    public final MutableState $isZoomed;

    public ZoomPanHandler(z0 mutableFloatState, MutableState mutableState, z0 mutableFloatState2, z0 mutableFloatState3) {
        this.$scale = mutableFloatState;
        this.$isZoomed = mutableState;
        this.$offsetX = mutableFloatState2;
        this.$offsetY = mutableFloatState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        long j = ((x1.c_2) obj2).a;
        float floatValue = ((Number) obj3).floatValue();
        ((Number) obj4).floatValue();
        z0 mutableFloatState = this.$scale;
        float coerceInFloat = ChatUiHelpers.coerceInFloat(mutableFloatState.k() * floatValue, 1.0f, 5.0f);
        // $isZoomed is only ever set to TRUE here. For example, a coerced result of 1 with a
        // movement value of magnitude 3 still sets it.
        if (coerceInFloat != 1.0f || Math.abs(x1.c_2.e(j)) > 1.0f || Math.abs(x1.c_2.f(j)) > 1.0f) {
            this.$isZoomed.setValue(Boolean.TRUE);
        }
        mutableFloatState.l(coerceInFloat);
        // $scale.k() is read again after the l() call, so at scale 1 with movement values (3, 0)
        // the offsets are set to 0 rather than growing.
        if (mutableFloatState.k() > 1.0f) {
            z0 mutableFloatState2 = this.$offsetX;
            mutableFloatState2.l(x1.c_2.e(j) + mutableFloatState2.k());
            z0 mutableFloatState3 = this.$offsetY;
            mutableFloatState3.l(x1.c_2.f(j) + mutableFloatState3.k());
        } else {
            this.$offsetX.l(0.0f);
            this.$offsetY.l(0.0f);
        }
        return Unit.INSTANCE;
    }
}
