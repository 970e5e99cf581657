/*
 * Renders the confirmation text for a bot action. Kind 0 asks whether to issue a new token for the
 * bot and warns that the old one stops working at once. Any other kind asks whether to delete the
 * bot and warns that this cannot be undone. The template goes through StringResources.getString,
 * %s is replaced with the bot's name (a bot named Echo appears as «Echo»), and the text is passed
 * to c8_2.b.
 */
package app.settings;

import app.locale.StringResources;
import app.ui.c8_2;
import com.mirafen.data.remote.dto.BotDto;
import kotlin.jvm.functions.Function2;
import java.util.Arrays;
import kotlin.Unit;

public final class BotConfirmDialog implements Function2 {
    public final int kind;
    public final BotDto $bot;

    public BotConfirmDialog(BotDto botDto, int i) {
        this.kind = i;
        this.$bot = botDto;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iIntValue = ((Number) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        BotDto botDto = this.$bot;
        switch (this.kind) {
            case 0:
                f1.p_2 composer = (f1.p_2) obj;
                // When the low two bits of the int equal 2 and composer.G() is true, U() is called
                // instead of drawing; for any other value, such as 1 or 3, the text is drawn.
                if ((iIntValue & 3) != 2 || !composer.G()) {
                    c8_2.b(String.format(StringResources.getString("Выпустить новый токен для «%s»? Старый сразу перестанет работать.", composer), Arrays.copyOf(new Object[]{botDto.getName()}, 1)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            default:
                f1.p_2 composer2 = (f1.p_2) obj;
                if ((iIntValue & 3) != 2 || !composer2.G()) {
                    c8_2.b(String.format(StringResources.getString("Удалить бота «%s»? Это нельзя отменить.", composer2), Arrays.copyOf(new Object[]{botDto.getName()}, 1)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.U();
                }
                return unit;
        }
    }
}
