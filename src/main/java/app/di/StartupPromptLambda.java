/*
 * Implements three composable text bodies in one Function2 class, selected by $id: the three
 * shared instances carry ids 0, 1 and 2, and invoke switches on that id. Each branch casts its
 * first argument to f1.p_2 and tests the change bits and composer.G(). It then either calls
 * composer.U() or passes one localized string to c8_2.b. Every branch returns Unit, and the
 * branches differ only in how the string is looked up.
 */
package app.di;

import app.locale.StringResolver;
import app.locale.StringResources;

import app.ui.c8_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StartupPromptLambda implements Function2 {
    public static final StartupPromptLambda LOGIN_PROMPT = new StartupPromptLambda(0);

    public static final StartupPromptLambda INCOMING_CALLS = new StartupPromptLambda(1);

    public static final StartupPromptLambda NOTIFICATION_PROMPT = new StartupPromptLambda(2);

    /**
     * Selects the branch in invoke. Any value other than 0 or 1 runs the default branch, not only
     * 2.
     */
    public final int $id;

    public StartupPromptLambda(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int id = this.$id;
        Unit unit = Unit.INSTANCE;
        switch (id) {
            case 0:
                {
                    f1.p_2 composer = (f1.p_2) composerArg;
                    // skip when the inputs are unchanged
                    if ((((Number) changed).intValue() & 3) == 2 && composer.G()) {
                        composer.U();
                    } else {
                        // The lookup uses StringResolver.current() and does not take the composer.
                        c8_2.b(StringResolver.translate(StringResolver.current(),
                                "\u041a\u043e\u0434 \u0434\u043b\u044f \u0432\u0445\u043e\u0434\u0430"), null, 0L, 0L,
                                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    }
                    // Unit is returned whether or not the text call ran.
                    return unit;
                }
            case 1:
                {
                    f1.p_2 composer = (f1.p_2) composerArg;
                    // Example: changed 6 gives 6 & 3 = 2, so composer.G() decides the branch.
                    // Changed 7 gives 3, so the text call runs without consulting composer.G().
                    if ((((Number) changed).intValue() & 3) == 2 && composer.G()) {
                        composer.U();
                    } else {
                        // Unlike case 0, this lookup goes through StringResources.localize and
                        // receives the composer.
                        c8_2.b(StringResources.localize("\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0435 \u0437\u0432\u043e\u043d\u043a\u0438",
                                composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                131070);
                    }
                    return unit;
                }
            default:
                {
                    // The first piece is looked up through StringResources and the other two
                    // through StringResolver. String.join with an empty separator then
                    // concatenates them in order.
                    f1.p_2 composer = (f1.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && composer.G()) {
                        composer.U();
                    } else {
                        // The text is split into three keys that are translated one by one before
                        // String.join receives them. The first two keys end in a space, and that
                        // space is part of the key.
                        c8_2.b(String.join("", StringResources.translate(StringResources.current(),
                                "\u0427\u0442\u043e\u0431\u044b \u0437\u0432\u043e\u043d\u043e\u043a \u0434\u043e\u0445\u043e\u0434\u0438\u043b \u043f\u0440\u0438 \u0437\u0430\u043a\u0440\u044b\u0442\u043e\u043c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438, \u0440\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 "),
                                StringResolver.translate(StringResolver.current(),
                                "\u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f, \u043f\u043e\u043a\u0430\u0437 \u043f\u043e\u0432\u0435\u0440\u0445 \u044d\u043a\u0440\u0430\u043d\u0430 \u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u043a\u0438 \u0438 \u0440\u0430\u0431\u043e\u0442\u0443 \u0432 \u0444\u043e\u043d\u0435 "),
                                StringResolver.translate(StringResolver.current(),
                                "(\u0431\u0435\u0437 \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u0439 \u0431\u0430\u0442\u0430\u0440\u0435\u0438). \u042d\u0442\u043e \u043c\u043e\u0436\u043d\u043e \u0441\u0434\u0435\u043b\u0430\u0442\u044c \u0438 \u043f\u043e\u0437\u0436\u0435 \u0432 \u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430\u0445.")),
                                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                131070);
                    }
                    return unit;
                }
        }
    }
}
