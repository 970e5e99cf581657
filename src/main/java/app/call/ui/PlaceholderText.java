/*
 * Stateless singleton composable lambda that draws one localized text label, using a style read
 * from the composer.
 */
package app.call.ui;

import app.locale.StringResources;
import app.ui.c8_2;
import b1.s8_2;
import app.ui.t8_2;
import kotlin.Unit;

public final class PlaceholderText implements kotlin.jvm.functions.Function2 {
    public static final PlaceholderText INSTANCE = new PlaceholderText();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f1.p_2 composer = (f1.p_2) obj;
        // Draws unless the low two bits of the flags equal 2 and composer.G() is true. For
        // example, flags 6 give 6 & 3 = 2 and can reach composer.U(), while flags 7 give 3 and
        // always draw.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
            c8_2.b(StringResources.localized("Звук", composer), null, y1.w.d, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((s8_2) composer.k(t8_2.a)).h, composer, 384, 0, 65530);
        } else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
