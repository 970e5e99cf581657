/*
 * Captures every argument of CallScreenKt.ControlButton so the call can be replayed with a new
 * composer.
 */
package app.call.ui;

import kotlin.Unit;

public final class RecomposeWrapper implements kotlin.jvm.functions.Function2 {
    public final float $alpha;
    public final int $changed;
    public final int $default;
    public final boolean $enabled;
    public final String $label;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final androidx.compose.ui.graphics.vector.ImageVector $painter;

    public RecomposeWrapper(androidx.compose.ui.graphics.vector.ImageVector imageVector, boolean z, kotlin.jvm.functions.Function0 function0, float f, String str, int i, int i2) {
        this.$painter = imageVector;
        this.$enabled = z;
        this.$onClick = function0;
        this.$alpha = f;
        this.$label = str;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The low bit of the stored $changed is set and passed through f1.d_2.b0, while $default
        // goes through unchanged. The second invoke argument only has to be a Number; its value is
        // dropped.
        int updateChangedFlags = f1.d_2.b0(this.$changed | 1);
        CallScreenKt.ControlButton(this.$painter, this.$enabled, this.$onClick, this.$alpha, this.$label, (f1.p_2) obj, updateChangedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
