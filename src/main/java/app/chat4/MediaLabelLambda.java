/*
 * Draws one text label in a composition, with the branch chosen by kind. Some kinds show label as
 * it is, some pass it through StringResources.localized, one fills a translated template with it,
 * and one maps a category key to a string. Two kinds draw it with an extra modifier, color and
 * style. Every branch first applies the same skip test on the changed flags.
 */
package app.chat4;

import app.locale.StringResolver;
import app.locale.StringResources;
import b1.i1_2;
import b1.k1_2;
import b1.t8_2;
import androidx.compose.ui.Modifier;
import app.ui.TextKt;
import b1.s8_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import h5.b_2;
import runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.text.TextStyle;

public final class MediaLabelLambda implements Function2 {
    /**
     * Values outside 0 to 11 reach the default branch, which shows label unchanged.
     */
    public final int kind;
    public final String label;

    /**
     * The constructor takes label before kind, the reverse of the field order.
     */
    public MediaLabelLambda(String label, int kind) {
        this.kind = kind;
        this.label = label;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // When the low two bits of p2 equal 2 and the composer is skipping, skipToGroupEnd
                // is called and nothing is emitted; any other case draws. For example, flags 6
                // give 6 & 3 = 2, so a skipping composer skips, while flags 5 give 1 and always
                // draw.
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Kind 0 passes label and the composer to StringResources.localized, so the
                    // shown text is that call's result rather than the raw label.
                    TextKt.text(StringResources.localized(label, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Kind 1 draws label unchanged with default text parameters; kinds 2 and 10
                    // and the default branch do exactly the same.
                    TextKt.text(label, null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.text(label, null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ProvidableCompositionLocal languageKey = StringResources.INSTANCE.getLocalLanguage();
                    // Kind 3 translates the template for StringResolver.current() and then
                    // replaces every %s with label. For example, a label of 123456 yields the
                    // translated prefix followed by 123456.
                    String template = StringResolver.translate(
                            StringResolver.current(), "Код для входа на другом устройстве: %s");
                    String codeText = template.replace("%s", label);
                    // The style is read through composer.consume and passed as the style argument,
                    // where the plain branches pass null.
                    TextStyle textStyle = ((s8_2)
                            composer.consume(t8_2.a)).d;
                    TextKt.text(codeText, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.text(StringResources.localized(label, composer), null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.text(StringResources.localized(label, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    String pluralStringResource;
                    // Kind 6 switches on label's hashCode, and equals then confirms each match. A
                    // different string with a colliding hash therefore still ends in the fallback.
                    // For example, "link" hits the 3321850 case, equals succeeds, and the links
                    // string is chosen.
                    switch (label.hashCode()) {
                        case 3143036:
                            if (label.equals("file")) {
                                pluralStringResource = b_2.r(composer, -819661805, "Файлы", composer, false);
                            } else {
                                pluralStringResource = b_2.r(composer, -819658377, "Голосовые", composer, false);
                            }
                            break;
                        case 3321850:
                            if (label.equals("link")) {
                                pluralStringResource = b_2.r(composer, -819660076, "Ссылки", composer, false);
                            } else {
                                pluralStringResource = b_2.r(composer, -819658377, "Голосовые", composer, false);
                            }
                            break;
                        case 103772132:
                            if (label.equals("media")) {
                                pluralStringResource = b_2.r(composer, -819663750, "Фото и видео", composer, false);
                            } else {
                                pluralStringResource = b_2.r(composer, -819658377, "Голосовые", composer, false);
                            }
                            break;
                        // Any label other than "file", "link" or "media" gets the shared fallback
                        // string used in each mismatch branch above.
                        default:
                            pluralStringResource = b_2.r(composer, -819658377, "Голосовые", composer, false);
                            break;
                    }
                    // The chosen string is drawn with default parameters, like kind 1.
                    TextKt.text(pluralStringResource, null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Kind 7 draws label unchanged but adds a modifier built from
                    // Modifier.Companion and 8, plus a color and style read through
                    // composer.consume. It passes 48 as the changed value instead of 0.
                    TextKt.text(label,
                            androidx.compose.foundation.layout.a_2.k(Modifier.Companion, 8),
                            ((i1_2) composer.consume(k1_2.a)).s, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0,
                            ((s8_2) composer.consume(t8_2.a)).n, composer, 48, 0, 65528);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Kinds 4, 5, 8 and 9 repeat kind 0 exactly.
                    TextKt.text(StringResources.localized(label, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.text(StringResources.localized(label, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.text(label, null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Kind 11 repeats kind 7 exactly.
                    TextKt.text(label, androidx.compose.foundation.layout.a_2.k(Modifier.Companion, 8), ((i1_2) composer.consume(k1_2.a)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((s8_2) composer.consume(t8_2.a)).n, composer, 48, 0, 65528);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.text(label, null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
