/*
 * Keeps the paused state of ConversationListViewModel.searchConversations, with room for a flag,
 * an id, a query and a folder name. Resuming saves the result, sets the sign bit of label and
 * calls the search again.
 */
package app.chat5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationForE extends ContinuationImpl {
    public ConversationListViewModel owner;
    public boolean flag;
    /**
     * Boxed, so it can hold null.
     */
    public Long id;
    public String query;
    public final ConversationListViewModel owner2;
    public String folderName;
    public Object result;
    public int label;

    public ContinuationForE(ConversationListViewModel conversationListViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = conversationListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ConversationListViewModel.searchConversations(this.owner2, null, false, this);
    }
}
