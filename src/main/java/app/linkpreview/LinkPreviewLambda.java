/*
 * Redraws a link card. invoke calls LinkPreviewKt.showLinkCard with the preview, delay, compact
 * flag, click callback and URL captured at construction, on the Composer it receives.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.LinkPreviewDto;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerUtils;

public final class LinkPreviewLambda implements Function2 {
   public final Function2 onClick;
   public final LinkPreviewDto preview;
   public final String url;
   public final boolean isCompact;
   public final long delayMillis;
   public final int changedFlags;
   /**
    * Kept apart from changedFlags because it is forwarded without the low-bit change.
    */
   public final int extraFlags;

   public LinkPreviewLambda(LinkPreviewDto preview, long delayMillis, boolean isCompact, Function2 onClick, String url, int changedFlags, int extraFlags) {
      this.preview = preview;
      this.delayMillis = delayMillis;
      this.isCompact = isCompact;
      this.onClick = onClick;
      this.url = url;
      this.changedFlags = changedFlags;
      this.extraFlags = extraFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      ((Number)changed).intValue();
      int flags = this.changedFlags;
      LinkPreviewDto preview = this.preview;
      long delayMillis = this.delayMillis;
      boolean isCompact = this.isCompact;
      Function2 onClick = this.onClick;
      String url = this.url;
      // changedFlags gets its low bit set, so 16 becomes 17; extraFlags is passed on unchanged as
      // the last argument.
      int updatedFlags = ComposerUtils.computeChangedFlags(flags | 1);
      int extraFlags = this.extraFlags;
      LinkPreviewKt.showLinkCard(preview, delayMillis, isCompact, onClick, url, composer, updatedFlags, extraFlags);
      return Unit.INSTANCE;
   }
}
