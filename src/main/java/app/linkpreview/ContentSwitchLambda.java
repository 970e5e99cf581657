/*
 * Re-invokes either a link preview or a folder chip with captured arguments. caseIndex 0, 1 and 2
 * all take the same path: payload is cast to LinkPreviewDto, action to Function2, and
 * showLinkPreview is called. Any other index treats payload as a String label and action as a
 * click Function0 for FolderChip. flag is forwarded unchanged in every case.
 */
package app.linkpreview;

import app.chat5.ChatScreens;
import com.mirafen.data.remote.dto.LinkPreviewDto;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ContentSwitchLambda implements Function2 {
    public final boolean flag;
    public final Object payload;
    public final Object action;
    public final int changedFlags;
    /**
     * For values 0, 1 and 2, the payload must be a LinkPreviewDto and the action a Function2.
     * Other values need a String and a Function0, or the casts in invoke throw ClassCastException.
     */
    public final int caseIndex;

    public ContentSwitchLambda(Object payload, boolean flag, Object action, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.payload = payload;
        this.flag = flag;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer currentComposer = (Composer) composer;
        ((Number) changed).intValue();
        switch (this.caseIndex) {
            case 0:
                LinkPreviewDto previewDto = (LinkPreviewDto) this.payload;
                Function2 content = (Function2) this.action;
                int flags = this.changedFlags;
                LinkPreviewKt.showLinkPreview(previewDto, this.flag, content, currentComposer, ComposerUtils.computeChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                LinkPreviewDto secondPreview = (LinkPreviewDto) this.payload;
                Function2 secondContent = (Function2) this.action;
                int secondFlags = this.changedFlags;
                LinkPreviewKt.showLinkPreview(secondPreview, this.flag, secondContent, currentComposer, ComposerUtils.computeChangedFlags(secondFlags | 1));
                return Unit.INSTANCE;
            case 2:
                LinkPreviewDto thirdPreview = (LinkPreviewDto) this.payload;
                Function2 thirdContent = (Function2) this.action;
                int thirdFlags = this.changedFlags;
                LinkPreviewKt.showLinkPreview(thirdPreview, this.flag, thirdContent, currentComposer, ComposerUtils.computeChangedFlags(thirdFlags | 1));
                return Unit.INSTANCE;
            default:
                String label = (String) this.payload;
                Function0 onClick = (Function0) this.action;
                int chipFlags = this.changedFlags;
                ChatScreens.FolderChip(label, this.flag, onClick, currentComposer, ComposerUtils.computeChangedFlags(chipFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
