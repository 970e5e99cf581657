/*
 * Draws one fixed piece of screen content per instance: invoke takes a composer and a change-bits
 * int, and the stored index picks which label or icon to emit. Most slots pass text to c8_2.b,
 * usually after StringResources.localize. The back and cancel slots and index 17 hand an icon to
 * i2_2.b instead. The shared instances are created once at class load and wrapped by the lambda
 * holder classes, so one instance serves every call site of its slot. Indices 0 to 28 have their
 * own case, and 29 and any other value reach the default.
 */
package app.settings;

import app.locale.StringResources;
import app.support.UiHelpers;
import app.ui.c8_2;
import app.ui.i2_2;
import kotlin.Unit;

// Text and icon slots of the bot and settings screens, selected by index.
public final class BotScreenContent implements kotlin.jvm.functions.Function2 {
    /**
     * Indices 0 through 29 each appear exactly once among these thirty constants, so every case in
     * invoke has one named instance; newMessagesWhenClosed, index 29, is the one served by the
     * default branch.
     */
    public static final BotScreenContent aboutSelfTitle = new BotScreenContent(24);
    public static final BotScreenContent atSignLabel = new BotScreenContent(1);
    public static final BotScreenContent backButton = new BotScreenContent(4);
    public static final BotScreenContent backButtonSecond = new BotScreenContent(10);
    public static final BotScreenContent backButtonThird = new BotScreenContent(18);
    public static final BotScreenContent botNameTitle = new BotScreenContent(5);
    public static final BotScreenContent botsTitle = new BotScreenContent(0);
    public static final BotScreenContent cancelButton = new BotScreenContent(11);
    public static final BotScreenContent chatsTitle = new BotScreenContent(9);
    public static final BotScreenContent codeSample = new BotScreenContent(14);
    public static final BotScreenContent deleteBotTitle = new BotScreenContent(3);
    public static final BotScreenContent dayLabel = new BotScreenContent(25);
    public static final BotScreenContent entryCodeTitle = new BotScreenContent(21);
    public static final BotScreenContent findPersonTitle = new BotScreenContent(20);
    public static final BotScreenContent helperBotName = new BotScreenContent(8);
    public static final BotScreenContent helperNameHint = new BotScreenContent(6);
    public static final BotScreenContent monthLabel = new BotScreenContent(26);
    public static final BotScreenContent newTokenTitle = new BotScreenContent(2);
    public static final BotScreenContent privacyTitle = new BotScreenContent(13);
    public static final BotScreenContent pushNotificationsTitle = new BotScreenContent(28);
    public static final BotScreenContent settingsTitle = new BotScreenContent(22);
    public static final BotScreenContent staleLinkWarning = new BotScreenContent(12);
    public static final BotScreenContent userNameTitle = new BotScreenContent(7);
    public static final BotScreenContent whoSeesNumberTitle = new BotScreenContent(23);
    public static final BotScreenContent yearLabel = new BotScreenContent(27);
    public static final BotScreenContent allDevicesLogoutNote = new BotScreenContent(16);
    public static final BotScreenContent finishSessionsPrompt = new BotScreenContent(15);
    public static final BotScreenContent iconFallback = new BotScreenContent(17);
    public static final BotScreenContent newMessagesWhenClosed = new BotScreenContent(29);
    public static final BotScreenContent newDevicePrompt = new BotScreenContent(19);
    /**
     * Set once in the constructor and read only by the switch in invoke. The constructor is public
     * and accepts any int, so any value outside 0 to 28 draws the default text.
     */
    public final int index;

    public BotScreenContent(int i) {
        this.index = i;
    }

    /**
     * obj is cast to the composer and obj2 to Number on every path, so arguments of other types
     * throw ClassCastException before anything is drawn.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Declared once outside the switch; every case assigns it from obj before using it.
        f1.p_2 composer;
        // Each slot skips its content when nothing changed and the composer is skipping.
        switch (this.index) {
            // Index 0, the localized my-bots heading, is wrapped by
            // BotScreenLambdas.myBotsTitleLambda.
            case 0:
                composer = (f1.p_2) obj;
                // Only the low two bits of obj2 decide. Values 2 and 6 give 2 and allow skipping,
                // while 3 gives 3 and 0 gives 0, so both draw at once. Because || short-circuits,
                // composer.G() is queried only when those bits equal 2.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Мои боты", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    // Reached only when the bits equal 2 and G() returned true. No text is emitted
                    // on this pass, and every case below repeats this same branch.
                    composer.U();
                    break;
                }
            // The literal @ is drawn without localize. Like the other unlocalized literals at
            // indices 8 and 14, it passes 6 in the argument position where localized text passes
            // 0.
            case 1:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b("@", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 2, the localized new-token heading, is wrapped by
            // BotScreenLambdas.botPushLambda.
            case 2:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Новый токен", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 3, the localized delete-bot text, is wrapped by
            // BotScreenLambdas.botFinishLambda.
            case 3:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Удалить бота", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Indices 4, 10 and 18 run identical code each: the UiHelpers arrow-back icon with a
            // localized back description. Editing one case leaves the other two unchanged.
            case 4:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    // Every described icon here passes 0 and 12 as the trailing ints; only the
                    // descriptionless icon at index 17 passes 48 instead of 0.
                    i2_2.b(UiHelpers.getArrowBackIcon(), StringResources.localize("Назад", composer), null, 0L, composer, 0, 12);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 5, the bot-name label, is wrapped by BotScreenLambdas.botSettingsLambda.
            case 5:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Имя бота", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 6 draws localized example text meant as a hint for the name field, not as a
            // stored value.
            case 6:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Например, Помощник", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 7, the username label, is wrapped by BotScreenLambdas.botChatsLambda.
            case 7:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Имя пользователя", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // The sample username my_helper_bot is a literal and shows unchanged in every locale,
            // like @ at index 1.
            case 8:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b("my_helper_bot", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 9, the chats heading, is wrapped by BotDialogLambdas.confirmDeleteLambda.
            case 9:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Чаты", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Same body as indices 4 and 18; this instance is the one wrapped by
            // BotDialogLambdas.confirmCancelLambda.
            case 10:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    i2_2.b(UiHelpers.getArrowBackIcon(), StringResources.localize("Назад", composer), null, 0L, composer, 0, 12);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 11 is wrapped by BotDialogLambdas.confirmNewDeviceLambda.
            case 11:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    // Cancel pairs the close icon, not the back arrow, with a localized label.
                    i2_2.b(w9.g_2.c(), StringResources.localize("Отменить", composer), null, 0L, composer, 0, 12);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 12 asks the user to confirm that the old link and QR code stop working.
            // BotSettingsLambdas.settingsSaveLambda wraps it, so editing this text changes that
            // prompt too.
            case 12:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Старая ссылка и QR-код перестанут работать. Продолжить?", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 13 draws the localized privacy heading.
            case 13:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Приватность", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // ABCD-EFGH is a fixed sample code. It is drawn unlocalized and passes the same 6 as
            // the other literals.
            case 14:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b("ABCD-EFGH", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 15 draws the question asking whether to end the other sessions.
            case 15:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Завершить другие сеансы?", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 16 draws the note that every device except this one leaves the account.
            case 16:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Все устройства, кроме этого, выйдут из аккаунта.", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 17 draws the filled Archive icon with a null description. It emits no text and
            // is the only icon call that passes 48.
            case 17:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    i2_2.b(androidx.compose.material.icons.filled.ArchiveKt.getArchive(androidx.compose.material.icons.Icons.Filled.INSTANCE), null, null, 0L, composer, 48, 12);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // This is the third copy of the back-arrow body, matching indices 4 and 10.
            case 18:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    i2_2.b(UiHelpers.getArrowBackIcon(), StringResources.localize("Назад", composer), null, 0L, composer, 0, 12);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 19 draws the question asking whether to sign in on a new device.
            case 19:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Войти на новом устройстве?", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 20 draws the localized find-a-person heading.
            case 20:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Найти человека", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 21 draws the localized entry-code heading.
            case 21:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Код входа", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 22 draws the localized settings heading.
            case 22:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Настройки", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 23 draws the localized note that phone-number visibility is set under privacy.
            case 23:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Кто видит номер — в приватности", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 24 draws the localized about-me heading.
            case 24:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("О себе", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Indices 25, 26 and 27 draw the day, month and year labels in that order.
            case 25:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("День", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            case 26:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Месяц", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            case 27:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Год", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 28 draws the localized push-notifications heading.
            case 28:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Push-уведомления", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
            // Index 29 lands here, and so does any unmatched index such as -1 or 30. Each of them
            // draws the localized text about new messages while the app is closed.
            default:
                composer = (f1.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c8_2.b(StringResources.localize("Новые сообщения, когда приложение закрыто", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.U();
                    break;
                }
        }
        // Unit is returned whether the slot drew its content or skipped it.
        return Unit.INSTANCE;
    }
}
