/*
 * Keeps the paused state of ConversationListViewModel.loadPages, with room for an index and a list
 * of pages. Resuming saves the result, sets the sign bit of label and calls loadPages again with
 * this frame.
 */
package app.chat5;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationForF extends ContinuationImpl {
    public ConversationListViewModel owner;
    public int index;
    public final ConversationListViewModel owner2;
    public List pages;
    public Object result;
    public int label;

    public ContinuationForF(ConversationListViewModel conversationListViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = conversationListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ConversationListViewModel.loadPages(this.owner2, null, this);
    }
}
