/*
 * Redraws a content block by calling LowercaseSuggestionField again with the captured URL, title,
 * description, aspect ratio, tag list and modifier, using the Composer passed in. Only the
 * Composer is used from the call; the changed value is read and dropped.
 */
package app.linkpreview;

import app.chat.message.ChatComposables;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ContentBlockLambda implements Function2 {
   public final Modifier shape;
   public final String url;
   public final String description;
   public final float aspectRatio;
   public final List tags;
   public final String title;
   public final int changedFlags;
   public final int extraFlags;

   public ContentBlockLambda(String url, String title, String description, float aspectRatio, List tags, Modifier shape, int changedFlags, int extraFlags) {
      this.url = url;
      this.title = title;
      this.description = description;
      this.aspectRatio = aspectRatio;
      this.tags = tags;
      this.shape = shape;
      this.changedFlags = changedFlags;
      this.extraFlags = extraFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      ((Number)changed).intValue();
      String url = this.url;
      String title = this.title;
      String description = this.description;
      float aspectRatio = this.aspectRatio;
      List tags = this.tags;
      Modifier shape = this.shape;
      int flags = this.changedFlags;
      int extraFlags = this.extraFlags;
      // Only changedFlags gets the low bit set, so 0 becomes 1 and 4 becomes 5. extraFlags is
      // forwarded as captured.
      int updatedFlags = ComposerUtils.computeChangedFlags(flags | 1);
      ChatComposables.LowercaseSuggestionField(url, title, description, aspectRatio, tags, shape, composer, updatedFlags, extraFlags);
      return Unit.INSTANCE;
   }
}
