/*
 * Draws one element of a pair: mode 0 passes the pair's second element, as an ImageVector, to
 * i2_2.b with androidx.compose.foundation.layout.d_2.m(r1.n_2.m, 18); any other mode passes the
 * first element, as a String, to c8_2.b.
 */
package app.settings;

import app.ui.c8_2;
import app.ui.i2_2;
import androidx.compose.ui.graphics.vector.ImageVector;
import f1.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;

public final class TitleTextLambda implements Function2 {
    public final int mode;
    /**
     * The first element must be a String and the second an ImageVector; each mode casts only the
     * element it uses, so a wrong type fails only in that mode.
     */
    public final Pair model;

    public TitleTextLambda(Pair pair, int i) {
        this.mode = i;
        this.model = pair;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                p_2 composer = (p_2)obj;
                // Same skip check as elsewhere: the low two bits of obj2 equal to 2 while
                // composer.G() is true skip drawing.
                if ((((Number)obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    i2_2.b((ImageVector)this.model.getSecond(), null, androidx.compose.foundation.layout.d_2.m(r1.n_2.m, 18), 0L, composer, 432, 8);
                }
                return Unit.INSTANCE;
            }
            default: {
                p_2 composer = (p_2)obj;
                if ((((Number)obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    c8_2.b((String)this.model.getFirst(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
