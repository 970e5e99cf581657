/*
 * Keeps the paused state of ConversationListViewModel.getConversationPage, holding an id and an
 * int state. On resume, it saves the result, sets the sign bit of label and calls
 * getConversationPage(0, this) on owner2.
 */
package app.chat5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationForL extends ContinuationImpl {
    public long id;
    public ConversationListViewModel owner;
    public final ConversationListViewModel owner2;
    public Object result;
    public int label;
    public int state;

    public ContinuationForL(ConversationListViewModel conversationListViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = conversationListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.getConversationPage(0, this);
    }
}
