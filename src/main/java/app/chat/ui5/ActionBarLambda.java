/*
 * Provides three prebuilt two-argument composable bodies, one per variant, each of which either
 * skips or emits a single piece of UI with a translated string. Variant 0 and any value other than
 * 1 pass the string to c8_2.b. Variant 1 passes an ImageVector from d_2.v0() plus the string to
 * i2_2.b. Every branch returns Unit.
 */
package app.chat.ui5;

import app.locale.StringResolver;
import app.locale.StringResources;

import app.ui.c8_2;
import app.ui.i2_2;

import androidx.compose.ui.graphics.vector.ImageVector;

import androidx.compose.runtime.ProvidableCompositionLocal;
import f1.p_2;

import j8.d_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ActionBarLambda implements Function2 {
    public final int variant;
    /**
     * Shared instances; searchAction's variant 2 has no case of its own and is served by the
     * default branch.
     */
    public static final ActionBarLambda shareAction = new ActionBarLambda(0);
    public static final ActionBarLambda cancelAction = new ActionBarLambda(1);
    public static final ActionBarLambda searchAction = new ActionBarLambda(2);

    public ActionBarLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                p_2 composer = (p_2) composerArg;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    ProvidableCompositionLocal<String> localResources = StringResources.INSTANCE.getLocalLanguage();
                    // The translated string is the only varying argument; the rest are the same
                    // fixed values as in the default branch.
                    c8_2.b(StringResolver.translate(StringResolver.current(), "\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f \u0432\u2026"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return unit;
            case 1:
                p_2 composer2 = (p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.G()) {
                    composer2.U();
                } else {
                    // Unlike the other two variants, this one passes an icon and the string as a
                    // pair.
                    ImageVector arrowBackIcon = d_2.v0();
                    ProvidableCompositionLocal<String> localResources2 = StringResources.INSTANCE.getLocalLanguage();
                    i2_2.b(arrowBackIcon, StringResolver.translate(StringResolver.current(), "\u041e\u0442\u043c\u0435\u043d\u0430"), null, 0L, composer2, 0, 12);
                }
                return unit;
            default:
                p_2 composer3 = (p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer3.G()) {
                    composer3.U();
                } else {
                    ProvidableCompositionLocal<String> localResources3 = StringResources.INSTANCE.getLocalLanguage();
                    c8_2.b(StringResolver.translate(StringResolver.current(), "\u041f\u043e\u0438\u0441\u043a"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                }
                return unit;
        }
    }
}
