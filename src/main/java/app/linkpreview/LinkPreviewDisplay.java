/*
 * Recomposition callback for link preview cards that need only the dto and a time: invoke takes
 * the Composer from its first argument and calls the render function chosen by kind with the
 * captured values. Unlike LinkPreviewClick, it carries no callback.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.LinkPreviewDto;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinkPreviewDisplay implements Function2 {
    public final LinkPreviewDto dto;
    public final int flags;
    public final int kind;
    public final long timeMs;

    public LinkPreviewDisplay(LinkPreviewDto linkPreviewDto, long timeMs, int flags, int kind) {
        this.kind = kind;
        this.dto = linkPreviewDto;
        this.timeMs = timeMs;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 and any value outside 1 to 4 render the Spotify preview, kinds 1 and 2 the video
        // preview, kind 3 the unavailable notice and kind 4 the GitHub preview. A kind of 7, for
        // example, falls to the default branch and shows Spotify.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                LinkPreviewDto linkPreviewDto = this.dto;
                LinkPreviewKt.showSpotifyPreview(linkPreviewDto, this.timeMs, composer, f1.d_2.b0(this.flags | 1));
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                LinkPreviewDto linkPreviewDto2 = this.dto;
                LinkPreviewKt.showVideoPreview(linkPreviewDto2, this.timeMs, composer2, f1.d_2.b0(this.flags | 1));
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                LinkPreviewDto linkPreviewDto3 = this.dto;
                LinkPreviewKt.showVideoPreview(linkPreviewDto3, this.timeMs, composer3, f1.d_2.b0(this.flags | 1));
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                LinkPreviewDto linkPreviewDto4 = this.dto;
                LinkPreviewKt.showUnavailableNotice(linkPreviewDto4, this.timeMs, composer4, f1.d_2.b0(this.flags | 1));
                break;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                LinkPreviewDto linkPreviewDto5 = this.dto;
                LinkPreviewKt.showGitHubPreview(linkPreviewDto5, this.timeMs, composer5, f1.d_2.b0(this.flags | 1));
                break;
            default:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                LinkPreviewDto linkPreviewDto6 = this.dto;
                LinkPreviewKt.showSpotifyPreview(linkPreviewDto6, this.timeMs, composer6, f1.d_2.b0(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
