/*
 * Three shared label lambdas, told apart only by kind. Each one resolves a fixed string through
 * StringResources.c with the composer and draws the result as text through c8_2.b, with every
 * other argument left at the values passed here.
 */
package app.settings;

import app.locale.StringResources;
import app.ui.c8_2;
import f1.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FieldLabelLambda implements Function2 {
    /**
     * SettingsComposables wraps these three instances; they hold no state beyond kind, so one
     * instance serves every use.
     */
    public static final FieldLabelLambda PASSWORD = new FieldLabelLambda(0);
    public static final FieldLabelLambda CODE = new FieldLabelLambda(1);
    public static final FieldLabelLambda PHONE = new FieldLabelLambda(2);
    /**
     * Picks the string: 0 and 1 have their own branches, and any other value falls to the default
     * branch, which PHONE (2) uses.
     */
    public final int kind;

    public FieldLabelLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        switch (kind) {
            case 0:
                // Skip check: with obj2 = 6, 6 & 3 = 2, so if composer.G() is also true the branch
                // calls composer.U() and draws nothing; with obj2 = 1, 1 & 3 = 1, and it always
                // draws.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    c8_2.b(StringResources.c("\u0422\u0435\u043a\u0443\u0449\u0438\u0439 \u043f\u0430\u0440\u043e\u043b\u044c", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    c8_2.b(StringResources.c("\u041a\u043e\u0434 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    c8_2.b(StringResources.c("\u0422\u0435\u043b\u0435\u0444\u043e\u043d", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
