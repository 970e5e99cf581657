/*
 * Draws an HTML embed from a link preview. It takes the embed HTML from the captured preview and
 * passes it to LowercaseSuggestionField with the title, aspect ratio and tag list.
 */
package app.linkpreview;

import app.chat.message.ChatComposables;
import com.mirafen.data.remote.dto.LinkPreviewDto;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;
import runtime.Composer;
import androidx.compose.ui.Modifier;

public final class EmbedHtmlLambda implements Function2 {
   public final float aspectRatio;
   public final LinkPreviewDto preview;
   public final List tags;
   public final String title;

   public EmbedHtmlLambda(LinkPreviewDto preview, String title, float aspectRatio, List tags) {
      this.preview = preview;
      this.title = title;
      this.aspectRatio = aspectRatio;
      this.tags = tags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      // Nothing changed and the composer may skip: reuse the previous content.
      if((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         LinkPreviewDto preview = this.preview;
         String embedHtml = preview.getEmbedHtml();
         String title = this.title;
         float aspectRatio = this.aspectRatio;
         List tags = this.tags;
         int flags = 0;
         // The URL and the modifier are passed as null. The HTML fills the second string position
         // and the title the third. Both flag values are fixed rather than taken from the changed
         // mask.
         ChatComposables.LowercaseSuggestionField((String)null, embedHtml, title, aspectRatio, tags, (Modifier)null, composer, flags, 33);
      }

      return Unit.INSTANCE;
   }
}
