/*
 * Supplies six shared two-argument composable bodies, each drawing one fixed Russian passcode
 * prompt. The prompts are a forgot-code question, a note that the code cannot be recovered, a
 * new-passcode title, a code label, a repeat-code label and a turn-off question. The static
 * instances are built once and wrapped in LockScreenLambdas and PinSetupLambdas, so callers share
 * them instead of allocating new objects. invoke chooses the text by variant and resolves it
 * through StringResources.text with the composer. It then hands the text to c8_2.b, with every
 * other argument left at zero, null or false.
 */
package app.chat.ui2;

import app.ui.c8_2;

import kotlin.Unit;

public final class CodePromptText implements kotlin.jvm.functions.Function2 {

    /**
     * Each VARIANT_n constant is built with variant n, so VARIANT_5 is the one that reaches the
     * default branch.
     */
    public static final CodePromptText VARIANT_0;
    public static final CodePromptText VARIANT_1;
    public static final CodePromptText VARIANT_2;
    public static final CodePromptText VARIANT_3;
    public static final CodePromptText VARIANT_4;
    public static final CodePromptText VARIANT_5;

    static {
        VARIANT_0 = new CodePromptText(0);

        VARIANT_1 = new CodePromptText(1);

        VARIANT_2 = new CodePromptText(2);

        VARIANT_3 = new CodePromptText(3);

        VARIANT_4 = new CodePromptText(4);

        VARIANT_5 = new CodePromptText(5);
    }

    /**
     * Any int is accepted; values outside 0 to 4, negatives included, fall to the default branch
     * and draw the turn-off question.
     */
    public CodePromptText(int variant) {
        this.variant = variant;
    }

    public final int variant;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch repeats the same guard: when flags & 3 equals 2 and composer.G() is true,
        // it only calls composer.U() and draws nothing. For example, flags 6 gives 6 & 3 = 2 and
        // may skip, while flags 7 gives 3 and always draws.
        switch (variant) {
            case 0:
                {
                    f1.p_2 composer = (f1.p_2) obj;
                    // obj2 arrives boxed, so it is read through Number rather than unboxed from a
                    // fixed wrapper type.
                    int flags = ((Number) obj2).intValue();
                    if ((flags & 0x3) == 0x2 && composer.G()) {
                        composer.U();
                    } else {
                        c8_2.b(app.locale.StringResources.text("Забыли код?", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x0, 0x0, 0x1fffe);
                    }
                    // Every branch returns Unit.INSTANCE because Function2 must produce an Object.
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    f1.p_2 composer = (f1.p_2) obj;
                    int flags = ((Number) obj2).intValue();
                    if ((flags & 0x3) == 0x2 && composer.G()) {
                        composer.U();
                    } else {
                        // The text says the code is stored only on this device and cannot be
                        // restored. Logging out and back in reloads the chats from the server and
                        // resets the code.
                        c8_2.b(app.locale.StringResources.text("Код хранится только на этом устройстве, восстановить его нельзя. Можно выйти из аккаунта и войти заново — переписка загрузится с сервера, код будет сброшен.", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x0, 0x0, 0x1fffe);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    f1.p_2 composer = (f1.p_2) obj;
                    int flags = ((Number) obj2).intValue();
                    if ((flags & 0x3) == 0x2 && composer.G()) {
                        composer.U();
                    } else {
                        c8_2.b(app.locale.StringResources.text("Новый код-пароль", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x0, 0x0, 0x1fffe);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    f1.p_2 composer = (f1.p_2) obj;
                    int flags = ((Number) obj2).intValue();
                    if ((flags & 0x3) == 0x2 && composer.G()) {
                        composer.U();
                    } else {
                        c8_2.b(app.locale.StringResources.text("Код", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x0, 0x0, 0x1fffe);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    f1.p_2 composer = (f1.p_2) obj;
                    int flags = ((Number) obj2).intValue();
                    if ((flags & 0x3) == 0x2 && composer.G()) {
                        composer.U();
                    } else {
                        c8_2.b(app.locale.StringResources.text("Повторите код", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x0, 0x0, 0x1fffe);
                    }
                    return Unit.INSTANCE;
                }
            // Covers variant 5 and any out-of-range variant value.
            default:
                {
                    f1.p_2 composer = (f1.p_2) obj;
                    int flags = ((Number) obj2).intValue();
                    if ((flags & 0x3) == 0x2 && composer.G()) {
                        composer.U();
                    } else {
                        c8_2.b(app.locale.StringResources.text("Выключить код-пароль?", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x0, 0x0, 0x1fffe);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

}
