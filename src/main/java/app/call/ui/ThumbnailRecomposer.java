package app.call.ui;

import kotlin.Unit;

/**
 * Restart lambda for ActionButton. $uri holds the e2.e_2 argument, $imageModel the long and $shape
 * the modifier, and they are passed in constructor order.
 */
public final class ThumbnailRecomposer implements ng.n_2 {
    public final int $changed;
    public final int $default;
    public final long $imageModel;
    public final String $label;
    public final ng.a_2 $onClick;
    public final float $size;
    public final r1.q_2 $shape;
    public final e2.e_2 $uri;

    public ThumbnailRecomposer(e2.e_2 imageVector, long j, String str, ng.a_2 function0, r1.q_2 modifier, float f, int i, int i2) {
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
        // Bit 0 of changed is forced on before b0. The incoming int is ignored.
        int updateChangedFlags = f1.d_2.b0(this.$changed | 1);
        CallScreenKt.ActionButton(this.$uri, this.$imageModel, this.$label, this.$onClick, this.$shape, this.$size, (f1.p_2) obj, updateChangedFlags, this.$default);
        return Unit.a;
    }
}
