/*
 * Draws an embed for a URL with an optional description through LowercaseSuggestionField, unless
 * the composer lets it skip. The description is dropped when StringsKt.isEmptyText reports it
 * empty; otherwise it is sent in the list argument.
 */
package app.linkpreview;

import app.chat.message.ChatComposables;
import collections.CollectionUtils;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;
import runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TextEmbedLambda implements Function2 {
   public final String url;
   public final float aspectRatio;
   public final String description;

   public TextEmbedLambda(String url, float aspectRatio, String description) {
      this.url = url;
      this.aspectRatio = aspectRatio;
      this.description = description;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      if((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         String url = this.url;
         String description = this.description;
         String shownDescription;
         // Mapping such a description to null lets listOfNullable build the list argument from a
         // value that may be absent.
         if(StringsKt.isEmptyText(description)) {
            shownDescription = null;
         } else {
            shownDescription = this.description;
         }

         float aspectRatio = this.aspectRatio;
         List tags = CollectionUtils.listOfNullable(shownDescription);
         int flags = 0;
         // The two middle strings and the modifier are always null here, and both flag values are
         // fixed.
         ChatComposables.LowercaseSuggestionField(url, (String)null, (String)null, aspectRatio, tags, (Modifier)null, composer, flags, 38);
      }

      return Unit.INSTANCE;
   }
}
