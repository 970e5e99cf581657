/*
 * Hands rowMeasurePolicy the composer's real field, other arguments unchanged.
 */
package j0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import f1.p_2;

/** Adapter for androidx.compose.foundation.layout.RowKt (foundation 1.7.6): b = rowMeasurePolicy. */
public final class j1_2 {
    private j1_2() {}

    public static MeasurePolicy b(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, p_2 composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer.real, changed);
    }
}
