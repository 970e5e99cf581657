/*
 * Keeps the paused state of ConversationListViewModel.loadClientState. On resume, it stores the
 * result, sets the sign bit of label and calls that function again with this frame.
 */
package app.chat5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationForBW extends ContinuationImpl {
    public final ConversationListViewModel owner2;
    public Object result;
    public int label;
    /**
     * Not set by this class, so it starts null.
     */
    public Object value;

    public ContinuationForBW(ConversationListViewModel conversationListViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = conversationListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ConversationListViewModel.loadClientState(this.owner2, this);
    }
}
