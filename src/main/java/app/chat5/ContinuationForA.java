/*
 * Keeps the paused state of ConversationListViewModel.loadConversations. When resumed, it saves
 * the incoming result, sets the sign bit of label to mark a resume, and calls that function again
 * with itself.
 */
package app.chat5;

import app.error.ApiResult;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationForA extends ContinuationImpl {
    public ConversationListViewModel owner;
    public final ConversationListViewModel owner2;
    public ApiResult apiResult;
    public Object result;
    public int label;

    public ContinuationForA(ConversationListViewModel conversationListViewModel, eg.Continuation continuation) {
        super(continuation);
        this.owner2 = conversationListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ConversationListViewModel.loadConversations(this.owner2, this);
    }
}
