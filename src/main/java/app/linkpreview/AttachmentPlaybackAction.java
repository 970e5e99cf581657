/*
 * Recomposition callback for an audio attachment item: invoke takes the Composer and change flags
 * from the runtime and redraws the item with the captured attachment, controller and time.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.AttachmentDto;

import runtime.Composer;

import sa.AppHelpers;
import app.chat.ui3.AudioPlayerController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes an audio attachment with the same attachment, controller and time. Kind 0 uses
 * AudioAttachmentContent and any other kind uses AudioAttachmentItem. Kind 0 is in
 * UnlaunchedAttachmentPlaybackActionKinds.java with AudioAttachmentContent, out of the build.
 */
public final class AttachmentPlaybackAction implements Function2 {
    public final AttachmentDto attachment;
    public final int flags;
    public final AudioPlayerController handler;
    /**
     * Selects the branch in invoke, but the switch has only a default branch, so every value
     * reaches AppHelpers.AudioAttachmentItem.
     */
    public final int kind;
    public final long timeMs;

    public AttachmentPlaybackAction(AttachmentDto attachmentDto, AudioPlayerController audioPlayerController, long timeMs, int flags, int kind) {
        this.kind = kind;
        this.attachment = attachmentDto;
        this.handler = audioPlayerController;
        this.timeMs = timeMs;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                AttachmentDto attachmentDto2 = this.attachment;
                AudioPlayerController audioPlayerController2 = this.handler;
                long timeMs2 = this.timeMs;
                // The captured flags go through f1.d_2.b0 with the lowest bit set, and the result
                // is passed last.
                AppHelpers.AudioAttachmentItem(attachmentDto2, audioPlayerController2, timeMs2, composer2, f1.d_2.b0(this.flags | 1));
                break;
        }
        return unit;
    }
}
