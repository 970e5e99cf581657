/*
 * Hands columnMeasurePolicy the composer's real field, other arguments unchanged.
 */
package j0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import f1.p_2;

/** Adapter for androidx.compose.foundation.layout.ColumnKt (foundation 1.7.6): a = columnMeasurePolicy. */
public final class q_2 {
    private q_2() {}

    public static MeasurePolicy a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, p_2 composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer.real, changed);
    }
}
