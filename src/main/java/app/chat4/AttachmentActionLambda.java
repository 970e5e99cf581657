/*
 * Holds the arguments of one attachment render and replays them when the composition runtime calls
 * invoke with a Composer and a changed-flags number. The constructor stores every value in a final
 * field. invoke ignores the incoming number and calls AttachmentHelper.renderAttachment with the
 * stored fields plus flags derived from the width field. All three switch branches make that same
 * call, so the index value does not change what is drawn.
 */
package app.chat4;

import app.chat.message.AttachmentHelper;
import app.chat.ui3.AudioPlayerController;
import app.emoji.sync.MediaCache;
import com.mirafen.data.remote.dto.AttachmentDto;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerUtils;

/**
 * Every field is final and set once, so repeated invocations render again with the same
 * attachment, callbacks and numbers.
 */
public final class AttachmentActionLambda implements Function2 {
    public final AttachmentDto attachment;
    public final int height;
    public final int index;
    public final boolean isOutgoing;
    public final boolean isSelected;
    public final long messageId;
    public final AudioPlayerController onAction;
    public final Function0 onOpen;
    public final Function0 onRetry;
    public final MediaCache uploadState;
    public final int width;

    /**
     * Argument order differs from field order: the first Function0 becomes onRetry and the second
     * onOpen, and the final int becomes index. The two ints before it become width and height, so
     * swapping arguments at a call site would still compile but hand the wrong values to
     * renderAttachment.
     */
    public AttachmentActionLambda(AttachmentDto attachmentDto, long j, AudioPlayerController audioPlayerController, MediaCache mediaCache, Function0 function0, boolean z, boolean z2, Function0 function02, int i, int i2, int i3) {
        this.index = i3;
        this.attachment = attachmentDto;
        this.messageId = j;
        this.onAction = audioPlayerController;
        this.uploadState = mediaCache;
        this.onRetry = function0;
        this.isOutgoing = z;
        this.isSelected = z2;
        this.onOpen = function02;
        this.width = i;
        this.height = i2;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // OR-ing 1 forces the lowest bit on before ComposerUtils.updateChangedFlags sees
                // the value; a stored width of 6 becomes 7, while an already odd 7 stays 7.
                int updateChangedFlags = ComposerUtils.updateChangedFlags(this.width | 1);
                AttachmentDto attachmentDto = this.attachment;
                long j = this.messageId;
                AudioPlayerController audioPlayerController = this.onAction;
                MediaCache mediaCache = this.uploadState;
                boolean z = this.isOutgoing;
                boolean z2 = this.isSelected;
                Function0 function0 = this.onOpen;
                int i = this.height;
                // Argument order is not the field order: onRetry goes fifth, the composer ninth,
                // the derived flags tenth and height last.
                AttachmentHelper.renderAttachment(attachmentDto, j, audioPlayerController, mediaCache, this.onRetry, z, z2, function0, composer, updateChangedFlags, i);
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = ComposerUtils.updateChangedFlags(this.width | 1);
                AttachmentDto attachmentDto2 = this.attachment;
                long j2 = this.messageId;
                AudioPlayerController audioPlayerController2 = this.onAction;
                MediaCache mediaCache2 = this.uploadState;
                boolean z3 = this.isOutgoing;
                boolean z4 = this.isSelected;
                Function0 function02 = this.onOpen;
                int i2 = this.height;
                AttachmentHelper.renderAttachment(attachmentDto2, j2, audioPlayerController2, mediaCache2, this.onRetry, z3, z4, function02, composer2, updateChangedFlags2, i2);
                unit = Unit.INSTANCE;
                return unit;
            // Any index other than 0 or 1 lands here and makes the same call as the two cases
            // above.
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = ComposerUtils.updateChangedFlags(this.width | 1);
                AttachmentDto attachmentDto3 = this.attachment;
                long j3 = this.messageId;
                AudioPlayerController audioPlayerController3 = this.onAction;
                MediaCache mediaCache3 = this.uploadState;
                boolean z5 = this.isOutgoing;
                boolean z6 = this.isSelected;
                Function0 function03 = this.onOpen;
                int i3 = this.height;
                AttachmentHelper.renderAttachment(attachmentDto3, j3, audioPlayerController3, mediaCache3, this.onRetry, z5, z6, function03, composer3, updateChangedFlags3, i3);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
