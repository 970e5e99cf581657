/*
 * Recomposition callback for link previews and reply bubbles: invoke receives the Composer and
 * change flags and calls one of four render functions with the captured dto, time, flag and
 * callback. The first constructor takes a LinkPreviewDto with a Function2 and a caller-chosen
 * kind, while the second takes a ReplyToDto with a Function0 and fixes kind to 4. Fields are typed
 * loosely so both shapes fit one class, and invoke casts them back by kind.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.LinkPreviewDto;
import com.mirafen.data.remote.dto.ReplyToDto;

import androidx.compose.runtime.Composer;

import app.chat.message.AttachmentHelper;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LinkPreviewClick implements Function2 {
    /**
     * Holds a Function2 for kinds 0 to 3 and a Function0 for kind 4, cast on use.
     */
    public final Function callback;
    public final Object dto;
    public final boolean flag;
    public final int flags;
    public final int kind;
    public final long timeMs;

    public LinkPreviewClick(LinkPreviewDto linkPreviewDto, long timeMs, boolean flag, Function2 function2, int flags, int kind) {
        this.kind = kind;
        this.dto = linkPreviewDto;
        this.timeMs = timeMs;
        this.flag = flag;
        this.callback = function2;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 shows the standard preview, kinds 1 and 2 both the generic one, kind 3 the
        // Instagram one, and any other kind the reply bubble. Passing 4 or more to the first
        // constructor makes the default branch cast a LinkPreviewDto to ReplyToDto, which throws
        // ClassCastException, so that constructor needs kinds 0 to 3.
        switch (this.kind) {
            case 0:
                LinkPreviewDto linkPreviewDto = (LinkPreviewDto) this.dto;
                Function2 function2 = (Function2) this.callback;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                long timeMs = this.timeMs;
                // Each branch passes flags with the lowest bit set through f1.d_2.b0, and the
                // Integer argument is only checked, never used.
                LinkPreviewKt.showPreview(linkPreviewDto, timeMs, this.flag, function2, composer, f1.d_2.b0(this.flags | 1));
                break;
            case 1:
                LinkPreviewDto linkPreviewDto2 = (LinkPreviewDto) this.dto;
                Function2 function22 = (Function2) this.callback;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                LinkPreviewKt.showGenericPreview(linkPreviewDto2, this.timeMs, this.flag, function22, composer2, f1.d_2.b0(this.flags | 1));
                break;
            case 2:
                LinkPreviewDto linkPreviewDto3 = (LinkPreviewDto) this.dto;
                Function2 function23 = (Function2) this.callback;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                LinkPreviewKt.showGenericPreview(linkPreviewDto3, this.timeMs, this.flag, function23, composer3, f1.d_2.b0(this.flags | 1));
                break;
            case 3:
                LinkPreviewDto linkPreviewDto4 = (LinkPreviewDto) this.dto;
                Function2 function24 = (Function2) this.callback;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                LinkPreviewKt.showInstagramPreview(linkPreviewDto4, this.timeMs, this.flag, function24, composer4, f1.d_2.b0(this.flags | 1));
                break;
            default:
                ReplyToDto replyToDto = (ReplyToDto) this.dto;
                Function0 function0 = (Function0) this.callback;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                // MessageBubble takes the callback before the flag, unlike the preview functions,
                // which take the flag first.
                AttachmentHelper.MessageBubble(replyToDto, this.timeMs, function0, this.flag, composer5, f1.d_2.b0(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    public LinkPreviewClick(ReplyToDto replyToDto, long timeMs, Function0 function0, boolean flag, int flags) {
        this.kind = 4;
        this.dto = replyToDto;
        this.timeMs = timeMs;
        this.callback = function0;
        this.flag = flag;
        this.flags = flags;
    }
}
