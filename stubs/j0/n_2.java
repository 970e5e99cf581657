package j0;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import f1.p_2;

/**
 * Adapter for androidx.compose.foundation.layout.BoxKt (foundation 1.7.6): e = maybeCachedBoxMeasurePolicy,
 * a = Box(modifier), the content-less Box (the composer unwrapped).
 */
public final class n_2 {
    private n_2() {}

    public static MeasurePolicy e(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    public static void a(Modifier modifier, p_2 composer, int changed) {
        BoxKt.Box(modifier, composer.real, changed);
    }
}
