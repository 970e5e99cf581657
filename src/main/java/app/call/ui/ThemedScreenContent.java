/*
 * Family of composable lambdas keyed by $r8$classId; each renders one of 21 small UI pieces around
 * a captured click callback held in $state. Every branch first applies the same skip test on the
 * flags. A branch then either calls f3_2.i or f3_2.e with the callback and a shared composable
 * value from another class, or, in the title branches, calls b1.a0_2.b with a title value plus
 * content built from a new ThemedScreenContent whose selector is one lower. Each title branch
 * therefore depends on the branch just below it, so both selectors of such a pair must be edited
 * together.
 */
package app.call.ui;

import app.ui.f3_2;
import kotlin.Unit;
import app.chat4.IconStyles;
import app.chat4.ThemeTokens;
import app.chat6.ScreenComposables;
import app.chat.ui4.LiteralKeys;
import app.emoji.EmojiComposables;
import app.chat.ui5.ActionBarLambdas;
import app.settings.ActionLambdas;
import app.settings.BotDialogLambdas;
import app.settings.BotScreenLambdas;
import app.settings.ExtraSettingsLambdas;
import app.settings.SettingsComposables;
import app.invite.ui.DialogLambdas;

public final class ThemedScreenContent implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final kotlin.jvm.functions.Function0 $state;

    /**
     * i picks the branch: selectors 0 to 19 each have their own case, and every other int,
     * negatives included, reaches the default branch.
     */
    public ThemedScreenContent(int i, kotlin.jvm.functions.Function0 function0) {
        this.$r8$classId = i;
        this.$state = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        kotlin.jvm.functions.Function0 function0 = this.$state;
        switch (i) {
            case 0:
                f1.p_2 composer = (f1.p_2) obj;
                // Skip test shared by all branches: when the low two bits of the flags equal 2 and
                // composer.G() returns true, the branch calls composer.U() and draws nothing.
                // Flags of 2 with G() true take the U() path, while flags of 0, 1 or 3 always
                // draw.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    // Cases 0 to 3 differ only in the content value passed to f3_2.i: the
                    // ChatComposables header here, then two IconStyles slots, then
                    // ThemeTokens.tokenH. The trailing ints 805306368 and 510 are the same in all
                    // four.
                    f3_2.i(function0, null, false, null, null, null, ChatComposables.headerComposable, composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            case 1:
                f1.p_2 composer2 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.G()) {
                    f3_2.i(function0, null, false, null, null, null, IconStyles.iconSlot28, composer2, 805306368, 510);
                } else {
                    composer2.U();
                }
                return Unit.INSTANCE;
            case 2:
                f1.p_2 composer3 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.G()) {
                    f3_2.i(function0, null, false, null, null, null, IconStyles.iconSlot34, composer3, 805306368, 510);
                } else {
                    composer3.U();
                }
                return Unit.INSTANCE;
            case 3:
                f1.p_2 composer4 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer4.G()) {
                    f3_2.i(function0, null, false, null, null, null, ThemeTokens.tokenH, composer4, 805306368, 510);
                } else {
                    composer4.U();
                }
                return Unit.INSTANCE;
            case 4:
                f1.p_2 composer5 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer5.G()) {
                    // Every f3_2.e branch passes the callback first and the content value fifth,
                    // with the same trailing ints 196608 and 30.
                    f3_2.e(function0, null, false, null, ScreenComposables.backKey, composer5, 196608, 30);
                } else {
                    composer5.U();
                }
                return Unit.INSTANCE;
            case 5:
                f1.p_2 composer6 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer6.G()) {
                    // Selector 5 is drawn directly, and it is also the nested content of the title
                    // branch for selector 6.
                    f3_2.e(function0, null, false, null, LiteralKeys.literalKey2, composer6, 196608, 30);
                } else {
                    composer6.U();
                }
                return Unit.INSTANCE;
            case 6:
                f1.p_2 composer7 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer7.G()) {
                    // Title branch: the nested content is a fresh ThemedScreenContent(5) sharing
                    // this callback, built each time the branch runs and wrapped by n1.f_2.c with
                    // a fixed int key and the composer. The inner back action therefore calls the
                    // same callback this branch received.
                    b1.a0_2.b(LiteralKeys.literalKey1, null, n1.f_2.c(-1880789440, new ThemedScreenContent(5, function0), composer7), null, 0.0f, null, null, composer7, 390, 250);
                } else {
                    composer7.U();
                }
                return Unit.INSTANCE;
            case 7:
                f1.p_2 composer8 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer8.G()) {
                    f3_2.e(function0, null, false, null, DialogLambdas.backLabel, composer8, 196608, 30);
                } else {
                    composer8.U();
                }
                return Unit.INSTANCE;
            case 8:
                f1.p_2 composer9 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer9.G()) {
                    f3_2.e(function0, null, false, null, ActionLambdas.label, composer9, 196608, 30);
                } else {
                    composer9.U();
                }
                return Unit.INSTANCE;
            case 9:
                f1.p_2 composer10 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer10.G()) {
                    // Paired with case 8: the ActionLambdas title goes here, and the ActionLambdas
                    // label from case 8 goes inside.
                    b1.a0_2.b(ActionLambdas.title, null, n1.f_2.c(168023172, new ThemedScreenContent(8, function0), composer10), null, 0.0f, null, null, composer10, 390, 250);
                } else {
                    composer10.U();
                }
                return Unit.INSTANCE;
            case 10:
                f1.p_2 composer11 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer11.G()) {
                    f3_2.e(function0, null, false, null, EmojiComposables.backLambda, composer11, 196608, 30);
                } else {
                    composer11.U();
                }
                return Unit.INSTANCE;
            case 11:
                f1.p_2 composer12 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer12.G()) {
                    // Paired with case 10, which draws the EmojiComposables back lambda.
                    b1.a0_2.b(EmojiComposables.emojiSetsTitleLambda, null, n1.f_2.c(1316584121, new ThemedScreenContent(10, function0), composer12), null, 0.0f, null, null, composer12, 390, 250);
                } else {
                    composer12.U();
                }
                return Unit.INSTANCE;
            case 12:
                f1.p_2 composer13 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer13.G()) {
                    f3_2.e(function0, null, false, null, BotScreenLambdas.backButtonLambda, composer13, 196608, 30);
                } else {
                    composer13.U();
                }
                return Unit.INSTANCE;
            case 13:
                f1.p_2 composer14 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer14.G()) {
                    // Paired with case 12 and its BotScreenLambdas back button.
                    b1.a0_2.b(BotScreenLambdas.myBotsTitleLambda, null, n1.f_2.c(1757888527, new ThemedScreenContent(12, function0), composer14), null, 0.0f, null, null, composer14, 390, 250);
                } else {
                    composer14.U();
                }
                return Unit.INSTANCE;
            case 14:
                f1.p_2 composer15 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer15.G()) {
                    f3_2.e(function0, null, false, null, BotDialogLambdas.confirmCancelLambda, composer15, 196608, 30);
                } else {
                    composer15.U();
                }
                return Unit.INSTANCE;
            case 15:
                f1.p_2 composer16 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer16.G()) {
                    // Paired with case 14: the confirm-delete value is the title, and the
                    // confirm-cancel value is the nested content.
                    b1.a0_2.b(BotDialogLambdas.confirmDeleteLambda, null, n1.f_2.c(-1419205402, new ThemedScreenContent(14, function0), composer16), null, 0.0f, null, null, composer16, 390, 250);
                } else {
                    composer16.U();
                }
                return Unit.INSTANCE;
            case 16:
                f1.p_2 composer17 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer17.G()) {
                    f3_2.e(function0, null, false, null, ExtraSettingsLambdas.label, composer17, 196608, 30);
                } else {
                    composer17.U();
                }
                return Unit.INSTANCE;
            case 17:
                f1.p_2 composer18 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer18.G()) {
                    // Paired with case 16, which nests the ExtraSettingsLambdas label under its
                    // title.
                    b1.a0_2.b(ExtraSettingsLambdas.title, null, n1.f_2.c(-2042281546, new ThemedScreenContent(16, function0), composer18), null, 0.0f, null, null, composer18, 390, 250);
                } else {
                    composer18.U();
                }
                return Unit.INSTANCE;
            case 18:
                f1.p_2 composer19 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer19.G()) {
                    f3_2.e(function0, null, false, null, SettingsComposables.contentSlot2, composer19, 196608, 30);
                } else {
                    composer19.U();
                }
                return Unit.INSTANCE;
            case 19:
                f1.p_2 composer20 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer20.G()) {
                    // Paired with case 18, so SettingsComposables.contentSlot1 is the title and
                    // contentSlot2 the nested content.
                    b1.a0_2.b(SettingsComposables.contentSlot1, null, n1.f_2.c(-1133063843, new ThemedScreenContent(18, function0), composer20), null, 0.0f, null, null, composer20, 390, 250);
                } else {
                    composer20.U();
                }
                return Unit.INSTANCE;
            default:
                f1.p_2 composer21 = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer21.G()) {
                    // Fallback for every selector above 19 or below 0; it draws the
                    // ActionBarLambdas cancel value with the same f3_2.e call shape.
                    f3_2.e(function0, null, false, null, ActionBarLambdas.cancelLambda, composer21, 196608, 30);
                } else {
                    composer21.U();
                }
                return Unit.INSTANCE;
        }
    }
}
