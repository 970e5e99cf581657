/*
 * Draws one fixed piece of settings-screen content per instance. Each instance holds an index, and
 * invoke switches on it to render either a localized text line through c8_2.b or an icon through
 * i2_2.b. Thirty shared constants cover indexes 0 through 29; index 29, and any other unlisted
 * value, reaches the default branch. Every branch first tests the changed flags and composer.G(),
 * calls composer.U() instead of drawing when both hold, and then returns Unit.INSTANCE. The icon
 * for index 14 is built on first use and stored in a static field that later calls read.
 */
package app.settings;

import app.locale.StringResources;
import app.settings.transition.AppUiUtils;
import app.ui.c8_2;
import b1.i1_2;
import app.ui.i2_2;
import app.ui.k1_2;
import f1.p_2;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content slots of the settings screens; the index selects which text or icon is drawn.
 */
public final class SettingsComposableLambda implements Function2 {
    /**
     * Each constant wraps one index, from 0 upward in declaration order, and carries no other
     * state, so callers can pass these shared instances anywhere. Renumbering a constant without
     * moving its switch case would draw the wrong content.
     */
    public static final SettingsComposableLambda SOUND_IN_APP_TITLE = new SettingsComposableLambda(0);
    public static final SettingsComposableLambda NEW_MESSAGE_BEEP_SUBTITLE = new SettingsComposableLambda(1);
    public static final SettingsComposableLambda CHATS_TITLE = new SettingsComposableLambda(2);
    public static final SettingsComposableLambda BACK_ICON = new SettingsComposableLambda(3);
    public static final SettingsComposableLambda CHATS_SUBTITLE = new SettingsComposableLambda(4);
    public static final SettingsComposableLambda PRIVACY_TITLE = new SettingsComposableLambda(5);
    public static final SettingsComposableLambda PRIVACY_SUBTITLE = new SettingsComposableLambda(6);
    public static final SettingsComposableLambda MY_BOTS_TITLE = new SettingsComposableLambda(7);
    public static final SettingsComposableLambda MY_BOTS_SUBTITLE = new SettingsComposableLambda(8);
    public static final SettingsComposableLambda INVITATIONS_TITLE = new SettingsComposableLambda(9);
    public static final SettingsComposableLambda INVITATIONS_ICON = new SettingsComposableLambda(10);
    public static final SettingsComposableLambda EMOJI_PACKS_TITLE = new SettingsComposableLambda(11);
    public static final SettingsComposableLambda EMOJI_PACKS_SUBTITLE = new SettingsComposableLambda(12);
    public static final SettingsComposableLambda CURRENT_PASSWORD_LABEL = new SettingsComposableLambda(13);
    public static final SettingsComposableLambda CHANGE_AVATAR_ICON = new SettingsComposableLambda(14);
    public static final SettingsComposableLambda NEW_PASSWORD_LABEL = new SettingsComposableLambda(15);
    public static final SettingsComposableLambda NEW_PASSWORD_HINT = new SettingsComposableLambda(16);
    public static final SettingsComposableLambda REPEAT_PASSWORD_LABEL = new SettingsComposableLambda(17);
    public static final SettingsComposableLambda CONFIRMATION_LABEL = new SettingsComposableLambda(18);
    public static final SettingsComposableLambda DELETE_LABEL = new SettingsComposableLambda(19);
    public static final SettingsComposableLambda PASSWORD_LABEL = new SettingsComposableLambda(20);
    public static final SettingsComposableLambda NAME_LABEL = new SettingsComposableLambda(21);
    public static final SettingsComposableLambda LOGOUT_TITLE = new SettingsComposableLambda(22);
    public static final SettingsComposableLambda LOGOUT_MESSAGE = new SettingsComposableLambda(23);
    public static final SettingsComposableLambda LOGOUT_ALL_TITLE = new SettingsComposableLambda(24);
    public static final SettingsComposableLambda LOGOUT_ALL_MESSAGE = new SettingsComposableLambda(25);
    public static final SettingsComposableLambda DELETE_ACCOUNT_TITLE = new SettingsComposableLambda(26);
    public static final SettingsComposableLambda DELETE_ACCOUNT_MESSAGE = new SettingsComposableLambda(27);
    public static final SettingsComposableLambda EMAIL_LABEL = new SettingsComposableLambda(28);
    public static final SettingsComposableLambda NEW_EMAIL_LABEL = new SettingsComposableLambda(29);
    /**
     * The only state an instance has. It never changes after construction, so a given instance
     * draws the same branch on every call.
     */
    public final int index;

    /**
     * Any int is accepted. There is no range check, so a value outside 0 to 28 silently draws the
     * default branch's text rather than failing.
     */
    public SettingsComposableLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        p_2 composer = (p_2) composerObj;
        // Only the low two bits of this value are read by the branches below; the higher bits are
        // ignored here.
        int changed = ((Number) changedObj).intValue();

        // Every branch, including the default, returns this same object, so the caller never gets
        // a per-index result.
        Unit defaultResult = Unit.INSTANCE;
        // The case number is the constant's index. Cases 3, 10 and 14 draw icons, and all other
        // cases draw text.
        switch (index) {
            case 0: {
                // The draw is skipped only when the low two bits equal 2 and composer.G() is true.
                // For example, changed = 6 gives 6 & 3 = 2, so G() is consulted. Changed = 1 gives
                // 1, and changed = 0 gives 0, so the text is drawn without calling G() at all,
                // because && short-circuits. This same guard opens every case.
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    // The Russian source string is passed through StringResources.localize
                    // together with the composer, and the returned String is what gets drawn.
                    String text = StringResources.localize("Звук в приложении", composer);
                    // Apart from the text and the composer, every argument is a zero, null or
                    // false, followed by the fixed trailing values 0, 0 and 131070. The same call
                    // is repeated in each text case, so a change to the shared styling must be
                    // made in every case separately.
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 1: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Короткий сигнал при новом сообщении", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 2: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Чаты", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 3: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    // The back-arrow vector comes from UiHelpers rather than being built here. Its
                    // localized description is the second argument to i2_2.b.
                    androidx.compose.ui.graphics.vector.ImageVector arrowBackIcon = app.support.UiHelpers.getArrowBackIcon();
                    String text = StringResources.localize("Назад", composer);
                    // Unlike the text cases, only four leading arguments are given before the
                    // composer, and the trailing values are 0 and 12.
                    i2_2.b(arrowBackIcon, text, null, 0L, composer, 0, 12);
                }
                return defaultResult;
            }
            case 4: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Быстрые реакции, напоминания", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 5: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Приватность", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 6: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Кто видит профиль, устройства, вход по QR", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 7: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Мои боты", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 8: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Создать бота, токен, Bot API", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 9: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Приглашения", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 10: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    // This icon gets null in the description position, and it passes 48 where the
                    // back icon in case 3 passes 0.
                    androidx.compose.ui.graphics.vector.ImageVector personAddIcon = AppUiUtils.getPersonAddIcon();
                    i2_2.b(personAddIcon, null, null, 0L, composer, 48, 12);
                }
                return defaultResult;
            }
            case 11: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Наборы эмодзи", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 12: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Создать, залить смайлы, скопировать /e/…", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 13: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Текущий пароль", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 14: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    // The icon is cached in the static field w0.d_2.b. Null there means it has not
                    // been built yet, so only the first render with index 14 pays the cost of the
                    // construction below.
                    androidx.compose.ui.graphics.vector.ImageVector cameraIcon = w0.d_2.b;
                    if (cameraIcon == null) {
                        // Builds the Filled.CameraAlt icon once and caches it
                        e2.d_2 builder = new e2.d_2("Filled.CameraAlt", false);
                        // Read but not used below; both paths are added with 0 in the matching
                        // argument position.
                        int pathFillType = e2.b0_2.a;
                        long fillColor = y1.w.b;
                        y1.t0_2 brush = new y1.t0_2(fillColor);
                        // The list is sized for 32 entries, but only four nodes are added; they
                        // make up the first of the icon's two paths.
                        ArrayList nodes = new ArrayList<>(32);
                        nodes.add(new e2.m_2(12.0f, 12.0f));
                        nodes.add(new e2.s_2(-3.2f, 0.0f));
                        nodes.add(new e2.o(6.4f));
                        nodes.add(new e2.o(-6.4f));
                        // Hands the finished node list to the builder as the first path, painted
                        // with the solid brush made from fillColor.
                        e2.d_2.a(builder, nodes, 0, brush);
                        // A second brush is made from the same fillColor, so both paths of the
                        // icon share one colour.
                        y1.t0_2 brush2 = new y1.t0_2(fillColor);
                        // The second path is accumulated through a chain of calls on this e2.f_2
                        // instance, and its collected list path2Builder.a is then passed to the
                        // builder. The order of the calls is the order of the path data, so
                        // reordering them changes the drawn shape.
                        e2.f_2 path2Builder = new e2.f_2();
                        path2Builder.j(9.0f, 2.0f);
                        path2Builder.h(7.17f, 4.0f);
                        path2Builder.h(4.0f, 4.0f);
                        path2Builder.e(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        path2Builder.n(12.0f);
                        path2Builder.e(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        path2Builder.g(16.0f);
                        path2Builder.e(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        path2Builder.h(22.0f, 6.0f);
                        path2Builder.e(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        path2Builder.g(-3.17f);
                        path2Builder.h(15.0f, 2.0f);
                        path2Builder.h(9.0f, 2.0f);
                        path2Builder.c();
                        path2Builder.j(12.0f, 17.0f);
                        path2Builder.e(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f);
                        path2Builder.l(2.24f, -5.0f, 5.0f, -5.0f);
                        path2Builder.l(5.0f, 2.24f, 5.0f, 5.0f);
                        path2Builder.l(-2.24f, 5.0f, -5.0f, 5.0f);
                        path2Builder.c();
                        e2.d_2.a(builder, path2Builder.a, 0, brush2);
                        // The result is written back to the static field before use. Every later
                        // invocation with index 14, from any instance, skips the whole block and
                        // reuses this vector.
                        androidx.compose.ui.graphics.vector.ImageVector result = builder.b();
                        w0.d_2.b = result;
                        cameraIcon = result;
                    }
                    String text = StringResources.localize("Изменить аватар", composer);
                    // The colour is read from the composer under the key k1_2.a, and the value
                    // must be an i1_2 or the cast throws. Its field b is then handed to i2_2.b as
                    // the tint argument.
                    long contentColor = ((i1_2) composer.k(k1_2.a)).b;
                    // This is the only icon call with a non-null third argument: d_2.m applied to
                    // r1.n_2.m with 18 as a float. It passes 384 and 0 where the other icon calls
                    // pass 12 as the last value.
                    i2_2.b(cameraIcon, text, androidx.compose.foundation.layout.d_2.m(r1.n_2.m, (float) 18), contentColor, composer, 384, 0);
                }
                return defaultResult;
            }
            case 15: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Новый пароль", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 16: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Минимум 8 символов, буквы и цифры", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 17: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Повтор нового пароля", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 18: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Подтверждение", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 19: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("УДАЛИТЬ", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 20: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Пароль", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 21: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Имя", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 22: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Выйти из аккаунта?", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 23: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Потребуется снова войти, чтобы продолжить переписку.", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 24: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Выйти со всех устройств?", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 25: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Сессии на других устройствах будут завершены. Потребуется войти заново везде.", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 26: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Удалить аккаунт?", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 27: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Все ваши данные, беседы и сообщения будут удалены безвозвратно.", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
            case 28: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    // The label is passed as a literal and never goes through
                    // StringResources.localize, so it reads the same whatever localize would
                    // return. The first trailing value is 6 here rather than the 0 used in the
                    // other text cases.
                    c8_2.b("Email", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return defaultResult;
            }
            // Index 29 (NEW_EMAIL_LABEL) has no case of its own. It, and any index outside 0 to 28
            // from the public constructor, lands here.
            default: {
                if ((changed & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    String text = StringResources.localize("Новый email", composer);
                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return defaultResult;
            }
        }
    }
}
