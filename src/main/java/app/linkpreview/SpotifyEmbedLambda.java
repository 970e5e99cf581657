/*
 * Draws an embed for a link preview through LowercaseSuggestionField, giving it the preview's
 * embed URL, the aspect ratio and a list of two allowed hosts.
 */
package app.linkpreview;

import app.chat.message.ChatComposables;
import collections.CollectionUtils;
import com.mirafen.data.remote.dto.LinkPreviewDto;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;
import runtime.Composer;
import androidx.compose.ui.Modifier;

public final class SpotifyEmbedLambda implements Function2 {
   public final LinkPreviewDto preview;
   public final float aspectRatio;

   public SpotifyEmbedLambda(LinkPreviewDto preview, float aspectRatio) {
      this.preview = preview;
      this.aspectRatio = aspectRatio;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      // When the low two bits of changed equal 2 and the composer reports skipping, skipToGroupEnd
      // keeps the content from the previous run.
      if((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         String embedUrl = this.preview.getEmbedUrl();
         float aspectRatio = this.aspectRatio;
         // The host list is rebuilt on every run that is not skipped.
         String[] hosts = new String[]{"spotify.com", "open.spotify.com"};
         List allowedHosts = CollectionUtils.listOfArray(hosts);
         int flags = 24576;
         ChatComposables.LowercaseSuggestionField(embedUrl, (String)null, (String)null, aspectRatio, allowedHosts, (Modifier)null, composer, flags, 38);
      }

      return Unit.INSTANCE;
   }
}
