/*
 * Captures every argument of CallScreenKt.ActionButton, including a long and a float, so the call
 * can be replayed with a new composer.
 */
package app.call.ui;

import kotlin.Unit;

public final class ThumbnailRecomposer implements kotlin.jvm.functions.Function2 {
    public final int $changed;
    public final int $default;
    public final long $imageModel;
    public final String $label;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final float $size;
    public final androidx.compose.ui.Modifier $shape;
    public final androidx.compose.ui.graphics.vector.ImageVector $uri;

    public ThumbnailRecomposer(androidx.compose.ui.graphics.vector.ImageVector imageVector, long j, String str, kotlin.jvm.functions.Function0 function0, androidx.compose.ui.Modifier modifier, float f, int i, int i2) {
        this.$uri = imageVector;
        this.$imageModel = j;
        this.$label = str;
        this.$onClick = function0;
        this.$shape = modifier;
        this.$size = f;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The flags are $changed with its low bit set, passed through f1.d_2.b0, and $default is
        // forwarded unchanged. Arguments follow the constructor order: $uri, $imageModel, $label,
        // $onClick, $shape, $size.
        int updateChangedFlags = f1.d_2.b0(this.$changed | 1);
        CallScreenKt.ActionButton(this.$uri, this.$imageModel, this.$label, this.$onClick, this.$shape, this.$size, (f1.p_2) obj, updateChangedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
