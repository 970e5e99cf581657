/*
 * Renders one attachment inside a composition: invoke takes the Composer and a changed-flags
 * Integer, then draws either the attachment item or its preview for the stored message id, as
 * chosen by variant.
 */
package app.chat4;

import com.mirafen.data.remote.dto.AttachmentDto;

import kotlin.Unit;

import functions.Callback2;
import app.chat.message.AttachmentHelper;
import runtime.ComposerUtils;
import runtime.Composer;

public final class AttachmentPreviewLambda implements Callback2 {
    public final AttachmentDto attachment;
    public final long messageId;
    public final int flags;
    public final int variant;

    public AttachmentPreviewLambda(AttachmentDto attachment, long messageId, int flags, int variant) {
        this.variant = variant;
        this.attachment = attachment;
        this.messageId = messageId;
        this.flags = flags;
    }

    @Override // functions.Callback2
    public final Object invoke(Object p1, Object p2) {
        // p2 is unboxed only as an Integer check, and a non-Integer value throws
        // ClassCastException; the stored flags are used instead of it.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Variant 0 selects AttachmentItem, and every other value, not just 1, falls to
        // AttachmentPreview. Both paths OR bit 1 into the stored flags before
        // ComposerUtils.changedFlags.
        switch (variant) {
            case 0:
                AttachmentHelper.AttachmentItem(attachment, messageId, composer, ComposerUtils.changedFlags(flags | 1));
                break;
            default:
                AttachmentHelper.AttachmentPreview(attachment, messageId, composer, ComposerUtils.changedFlags(flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
