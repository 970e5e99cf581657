/*
 * Keeps the paused state of ConversationListViewModel.prefetchPage, with room for a conversation
 * and a page number. On resume, it stores the result, sets the sign bit of label and calls
 * prefetchPage again.
 */
package app.chat5;

import com.mirafen.data.remote.dto.ConversationDto;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationForD2 extends ContinuationImpl {
    public ConversationListViewModel owner;
    public ConversationDto conversation;
    public int page;
    public final ConversationListViewModel owner2;
    public Object result;
    public int label;

    public ContinuationForD2(ConversationListViewModel conversationListViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = conversationListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes a fixed null and 0 together with this frame, not the fields above.
        return ConversationListViewModel.prefetchPage(this.owner2, null, 0, this);
    }
}
