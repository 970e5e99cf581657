/*
 * Reports a click on an emoji card to a one-argument callback. Case 0 passes the whole card, and
 * any other caseIndex passes only its emoji id.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.EmojiCardDto;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EmojiClickAction implements Function0 {
   public final EmojiCardDto emojiCard;
   public final Function1 onEmojiClick;
   public final int caseIndex;

   public EmojiClickAction(Function1 onEmojiClick, EmojiCardDto emojiCard, int caseIndex) {
      this.caseIndex = caseIndex;
      this.onEmojiClick = onEmojiClick;
      this.emojiCard = emojiCard;
   }

   @Override
   public final Object invoke() {
      switch (this.caseIndex) {
         case 0:
            this.onEmojiClick.invoke(this.emojiCard);
            return Unit.INSTANCE;
         default:
            // The boxed Long from the card is passed on without unboxing, so no null check happens
            // here.
            Long emojiId = this.emojiCard.getEmojiId();
            this.onEmojiClick.invoke(emojiId);
            return Unit.INSTANCE;
      }
   }
}
