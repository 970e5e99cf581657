/*
 * Click handler for an emoji card that hands either the card's set id or the card itself to
 * onSelect, chosen by kind. Two constructors take the same three values in different orders and
 * set the same fields.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.EmojiCardDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EmojiCardClick implements Function0 {
    public final int kind;
    public final EmojiCardDto card;
    public final Function1 onSelect;

    public EmojiCardClick(EmojiCardDto emojiCardDto, Function1 function1, int kind) {
        this.kind = kind;
        this.card = emojiCardDto;
        this.onSelect = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0, 2 and 4 pass the set id and skip the call when it is null; kinds 1, 3 and any
        // other value pass the whole card. A kind-0 card with set id 7 calls onSelect(7L), while a
        // kind-0 card without one leaves onSelect uncalled.
        switch (this.kind) {
            case 0:
                Long setId2 = this.card.getSetId();
                if (setId2 != null) {
                    this.onSelect.invoke(setId2);
                    break;
                }
                break;
            case 1:
                this.onSelect.invoke(this.card);
                break;
            case 2:
                Long setId3 = this.card.getSetId();
                if (setId3 != null) {
                    this.onSelect.invoke(setId3);
                    break;
                }
                break;
            case 3:
                this.onSelect.invoke(this.card);
                break;
            case 4:
                Long setId4 = this.card.getSetId();
                if (setId4 != null) {
                    this.onSelect.invoke(setId4);
                    break;
                }
                break;
            default:
                this.onSelect.invoke(this.card);
                break;
        }
        return Unit.INSTANCE;
    }

    public EmojiCardClick(Function1 function1, EmojiCardDto emojiCardDto, int kind) {
        this.kind = kind;
        this.onSelect = function1;
        this.card = emojiCardDto;
    }
}
