/*
 * Redraws a social embed for a link preview by calling LinkPreviewKt.showSocialEmbed again with
 * the captured preview, delay, compact flag, click callback and URL.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.LinkPreviewDto;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerUtils;

public final class LinkPreviewEmbedLambda implements Function2 {
   public final LinkPreviewDto preview;
   public final Function2 onClick;
   public final String url;
   /**
    * Passed through unchanged; no delay happens in this class.
    */
   public final long delayMillis;
   public final boolean isCompact;
   public final int changedFlags;

   public LinkPreviewEmbedLambda(LinkPreviewDto preview, long delayMillis, boolean isCompact, Function2 onClick, String url, int changedFlags) {
      this.preview = preview;
      this.delayMillis = delayMillis;
      this.isCompact = isCompact;
      this.onClick = onClick;
      this.url = url;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      ((Number)changed).intValue();
      LinkPreviewDto preview = this.preview;
      long delayMillis = this.delayMillis;
      boolean isCompact = this.isCompact;
      Function2 onClick = this.onClick;
      String url = this.url;
      int flags = this.changedFlags;
      // The flags come from changedFlags with the low bit forced on, so a captured 8 is sent as 9.
      LinkPreviewKt.showSocialEmbed(preview, delayMillis, isCompact, onClick, url, composer, ComposerUtils.computeChangedFlags(flags | 1));
      return Unit.INSTANCE;
   }
}
