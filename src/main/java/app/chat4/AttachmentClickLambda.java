/*
 * A no-argument callback that, when invoked, hands its four captured values (the chat message, the
 * attachment, the media cache and a two-argument action) to AttachmentHelper.buildMediaPreviews
 * and returns Unit. Nothing is computed here; all of the work happens in that helper.
 */
package app.chat4;

import com.mirafen.data.remote.dto.AttachmentDto;

import app.chat.message.AttachmentHelper;
import app.emoji.sync.MediaCache;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class AttachmentClickLambda implements Function0 {
    public final int kind;
    public final ChatMessage host;
    public final AttachmentDto attachment;
    public final MediaCache scope;
    public final Function2 action;

    public AttachmentClickLambda(ChatMessage chatMessage, AttachmentDto attachmentDto, MediaCache mediaCache, Function2 action, int kind) {
        this.kind = kind;
        this.host = chatMessage;
        this.attachment = attachmentDto;
        this.scope = mediaCache;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Kind 0, kind 1 and any other value all reach the same call with the same arguments, so
        // kind does not change the outcome.
        switch (this.kind) {
            case 0: {
                AttachmentHelper.buildMediaPreviews(this.host, this.attachment, this.scope, this.action);
                break;
            }
            case 1: {
                AttachmentHelper.buildMediaPreviews(this.host, this.attachment, this.scope, this.action);
                break;
            }
            default: {
                AttachmentHelper.buildMediaPreviews(this.host, this.attachment, this.scope, this.action);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
