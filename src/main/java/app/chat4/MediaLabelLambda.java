package app.chat4;

import app.locale.StringResolver;
import app.locale.StringResources;
import app.ui.ChatSettings;
import app.ui.ChatSettingsKey;
import widgets.TypeScaleKey;
import androidx.compose.ui.Modifier;
import widgets.TextWidget;
import widgets.TypeScale;
import functions.Callback2;
import kotlin.Unit;
import res.IndexedName;
import runtime.Composer;
import runtime.LocalValueKey;
import text.StringReplacer;
import style.TextAppearance;

/**
 * One class serves many text labels. kind selects the label.
 */
public final class MediaLabelLambda implements Callback2 {
    public final int kind;
    public final String label;

    public MediaLabelLambda(String label, int kind) {
        this.kind = kind;
        this.label = label;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // The skip test is the same in every case. When the low two bits of the flags
                // equal 2 and the composer is skipping, the group is skipped. Flags 6 give 6 & 3 =
                // 2, so the group may be skipped. Flags 3 give 3, so the text is drawn.
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Kinds 0, 4, 5, 8 and 9 look label up through localized. Kinds 1, 2, 10 and
                    // any unlisted kind show label as given.
                    TextWidget.text(StringResources.localized(label, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextWidget.text(label, null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextWidget.text(label, null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    LocalValueKey languageKey = StringResources.localLanguage;
                    // The translated template has every "%s" replaced by label as plain text. The
                    // result is drawn in the headline style from the theme.
                    String template = StringResolver.translate(
                            StringResolver.current(), "Код для входа на другом устройстве: %s");
                    String codeText = StringReplacer.replace(template, "%s", label);
                    TextAppearance textStyle = ((TypeScale)
                            composer.consume(TypeScaleKey.local)).headlineStyle;
                    TextWidget.text(codeText, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextWidget.text(StringResources.localized(label, composer), null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextWidget.text(StringResources.localized(label, composer), null, 0L, 0L, null, null, null,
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
                    // The hash only narrows the choice; equals confirms it. A different string
                    // with the same hash falls to the fallback text, as does any value other than
                    // "file", "link" or "media".
                    switch (label.hashCode()) {
                        case 3143036:
                            if (label.equals("file")) {
                                pluralStringResource = IndexedName.groupText(composer, -819661805, "Файлы", composer, false);
                            } else {
                                pluralStringResource = IndexedName.groupText(composer, -819658377, "Голосовые", composer, false);
                            }
                            break;
                        case 3321850:
                            if (label.equals("link")) {
                                pluralStringResource = IndexedName.groupText(composer, -819660076, "Ссылки", composer, false);
                            } else {
                                pluralStringResource = IndexedName.groupText(composer, -819658377, "Голосовые", composer, false);
                            }
                            break;
                        case 103772132:
                            if (label.equals("media")) {
                                pluralStringResource = IndexedName.groupText(composer, -819663750, "Фото и видео", composer, false);
                            } else {
                                pluralStringResource = IndexedName.groupText(composer, -819658377, "Голосовые", composer, false);
                            }
                            break;
                        default:
                            pluralStringResource = IndexedName.groupText(composer, -819658377, "Голосовые", composer, false);
                            break;
                    }
                    TextWidget.text(pluralStringResource, null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Kinds 7 and 11 draw the same padded text, using the secondary text colour
                    // and label style from composition locals.
                    TextWidget.text(label,
                            androidx.compose.foundation.layout.a_2.k(Modifier.Companion, 8),
                            ((ChatSettings) composer.consume(ChatSettingsKey.local)).secondaryTextColor, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0,
                            ((TypeScale) composer.consume(TypeScaleKey.local)).labelStyle, composer, 48, 0, 65528);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextWidget.text(StringResources.localized(label, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextWidget.text(StringResources.localized(label, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextWidget.text(label, null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextWidget.text(label, androidx.compose.foundation.layout.a_2.k(Modifier.Companion, 8), ((ChatSettings) composer.consume(ChatSettingsKey.local)).secondaryTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypeScaleKey.local)).labelStyle, composer, 48, 0, 65528);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextWidget.text(label, null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
