/*
 * Keeps offset, result and label for ConversationViewModel.loadPage across suspensions.
 * invokeSuspend stores the result, sets the top bit of label to mark a resume, and calls loadPage
 * again with 0L and this object.
 */
package app.chat4;

public final class PagingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long offset;

    public Object result;

    public int label;

    public final ConversationViewModel owner;

    public ConversationViewModel viewModel;

    public PagingContinuation(ConversationViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = viewModel;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ConversationViewModel.loadPage(this.owner, 0L, this);
    }
}
