/*
 * Composable bodies for the emoji screens' labels: each instance draws one fixed text or the back
 * icon, picked by $r8$classId in invoke. The seven public singletons cover ids 0 to 6 and are
 * wrapped by EmojiComposables; invoke takes the Composer and an int flags argument, and every
 * branch returns Unit.
 */
package app.emoji;

import runtime.Composer;
import app.locale.StringResources;
import app.support.UiHelpers;
import app.ui.IconKt;
import app.ui.TextKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmojiTextLambda implements Function2 {
    public static final EmojiTextLambda backLabel = new EmojiTextLambda(3);
    public static final EmojiTextLambda commentHint = new EmojiTextLambda(1);
    public static final EmojiTextLambda emojiSetsTitle = new EmojiTextLambda(0);
    public static final EmojiTextLambda nameLabel = new EmojiTextLambda(4);
    public static final EmojiTextLambda setNameLabel = new EmojiTextLambda(6);
    public static final EmojiTextLambda shortcodeLabel = new EmojiTextLambda(2);
    public static final EmojiTextLambda slugLabel = new EmojiTextLambda(5);
    /**
     * Chooses the branch in invoke; ids outside 0 to 5 all fall to the set-name label, so 6 and
     * any unexpected value render the same text.
     */
    public final int $r8$classId;

    public EmojiTextLambda(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                // When the low two bits of the flags equal 2 and the composer reports that it is
                // skipping, the branch calls skipToGroupEnd and draws nothing. For example, flags
                // 6 give 6 & 3 = 2, so a skipping composer keeps the earlier output. Each branch
                // repeats this check.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Passes the Russian source string and the composer to StringResources.localize
                // and shows its result.
                TextKt.Text(StringResources.localize("Наборы эмодзи", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The comment hint's source text marks the field as optional; the slug label below
                // does the same.
                TextKt.Text(StringResources.localize("Комментарий (необязательно)", composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer3.getSkipping()) {
                        composer3.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Unlike the other labels, the shortcode label shows its literal text without
                // going through localize.
                TextKt.Text("shortcode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer4.getSkipping()) {
                        composer4.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The back entry draws the icon from UiHelpers.getArrowBackIcon, with the
                // localized back string passed alongside it, rather than a Text.
                IconKt.Icon(UiHelpers.getArrowBackIcon(), StringResources.localize("Назад", composer4), null, 0L, composer4, 0, 12);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer5.getSkipping()) {
                        composer5.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Name label for id 4; it is distinct from the set-name label in the default
                // branch.
                TextKt.Text(StringResources.localize("Название", composer5), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                return Unit.INSTANCE;
            case 5:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer7.getSkipping()) {
                        composer7.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                TextKt.Text(StringResources.localize("slug (необязательно)", composer7), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                return Unit.INSTANCE;
            default:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer6.getSkipping()) {
                        composer6.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Default branch: the set-name label for id 6 and any other id.
                TextKt.Text(StringResources.localize("Название набора", composer6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                return Unit.INSTANCE;
        }
    }
}
