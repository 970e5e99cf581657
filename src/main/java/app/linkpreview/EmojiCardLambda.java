/*
 * Redraws a single emoji card by calling EmojiPickerKt.drawCard with the captured card, modifier
 * and index, on the Composer it is given.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.EmojiCardDto;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import runtime.Composer;
import runtime.ComposerUtils;

public final class EmojiCardLambda implements Function2 {
   public final int index;
   public final EmojiCardDto emojiCard;
   public final Modifier state;
   public final int changedFlags;
   public final int extraFlags;

   public EmojiCardLambda(EmojiCardDto emojiCard, Modifier state, int index, int changedFlags, int extraFlags) {
      this.emojiCard = emojiCard;
      this.state = state;
      this.index = index;
      this.changedFlags = changedFlags;
      this.extraFlags = extraFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      ((Number)changed).intValue();
      EmojiCardDto emojiCard = this.emojiCard;
      Modifier state = this.state;
      int index = this.index;
      int flags = this.changedFlags;
      int extraFlags = this.extraFlags;
      // changedFlags is forwarded with its low bit forced on, so 2 becomes 3; extraFlags goes
      // through untouched.
      int updatedFlags = ComposerUtils.computeChangedFlags(flags | 1);
      EmojiPickerKt.drawCard(emojiCard, state, index, composer, updatedFlags, extraFlags);
      return Unit.INSTANCE;
   }
}
