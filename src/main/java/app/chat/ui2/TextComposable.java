/*
 * Draws one line of localized text through c8_2.b, with kind choosing the wording. Kind 0 shows a
 * label built from count, and any other kind shows a localized word followed by count + 1. When
 * the low two bits of changed equal 2 and composer2.G() is true, nothing is drawn and
 * composer2.U() is called instead.
 */
package app.chat.ui2;

import app.locale.StringResources;

import app.ui.c8_2;

import kotlin.Unit;

import f1.p_2;

public final class TextComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final int count;

    public TextComposable(int count, int i) {
        this.kind = i;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {

        int kind = this.kind;

        switch (kind) {

            case 0:

                p_2 composer2 = (p_2) composer;

                String text;
                if ((((Number) changed).intValue() & 3) != 2 || !composer2.G()) {
                    int count = this.count;
                    // Only exactly 60 takes the fixed-string path; every other count, such as 0 or
                    // 120, uses the template. Each path is wrapped in its own a0(constant) and
                    // q(false) pair.
                    if (count == 60) {
                        composer2.a0(256207055);
                        text = StringResources.localize("1 \u0447\u0430\u0441", composer2);
                        composer2.q(false);
                    } else {
                        composer2.a0(256208225);
                        // With count 15, every %s in the localized template becomes 15. If the
                        // localized text has no %s, the number does not appear.
                        text = StringResources.localize("Через %s мин", composer2).replace("%s", String.valueOf(count));
                        composer2.q(false);
                    }

                    c8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.U();
                }

                return Unit.INSTANCE;

            default:

                composer2 = (p_2) composer;

                if ((((Number) changed).intValue() & 3) != 2 || !composer2.G()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringResources.localize("Вариант", composer2));
                    sb.append(" ");
                    // Shows one more than count, so count 0 appears as 1 and count 4 as 5.
                    sb.append(this.count + 1);
                    c8_2.b(sb.toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.U();
                }

                return Unit.INSTANCE;
        }
    }
}
