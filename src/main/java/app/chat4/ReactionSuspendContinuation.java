/*
 * Resumption frame for ConversationViewModel.fetchNewerMessages: on resume, invokeSuspend stores
 * the result and calls that function again with this object, which records its progress in label.
 */
package app.chat4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReactionSuspendContinuation extends ContinuationImpl {
    public ConversationViewModel L$0;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public ReactionSuspendContinuation(ConversationViewModel conversationViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed for the suspend function's state machine.
        this.label |= Integer.MIN_VALUE;
        // The returned value is whatever fetchNewerMessages yields, including the suspension
        // marker if it pauses again.
        return ConversationViewModel.fetchNewerMessages(this.viewModel, this);
    }
}
