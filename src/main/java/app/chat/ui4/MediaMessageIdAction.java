/*
 * Click action that reads the message id from the media item captured at construction and passes
 * it to onMessageId, then returns Unit.
 */
package app.chat.ui4;

import com.mirafen.data.remote.dto.ConversationMediaItemDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class MediaMessageIdAction implements Function0 {
    // Chosen by the caller; invoke behaves the same for every value.
    public final int variant;
    public final Function1 onMessageId;
    public final ConversationMediaItemDto mediaItem;

    public MediaMessageIdAction(Function1 onMessageId, ConversationMediaItemDto mediaItem, int variant) {
        this.variant = variant;
        this.onMessageId = onMessageId;
        this.mediaItem = mediaItem;
    }

    @Override
    public final Object invoke() {
        // The id is read on each invoke, not at construction, so the callback gets whatever the
        // item returns at click time.
        Long messageId = this.mediaItem.getMessageId();
        this.onMessageId.invoke(messageId);
        return Unit.INSTANCE;
    }
}
