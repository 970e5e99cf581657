/*
 * Resumption object for ConversationViewModel.flushOutbox. On each resume it records the value
 * passed in, ORs the sign bit into label, calls flushOutbox with itself as the argument and
 * returns that call's result.
 */
package app.chat4;

public final class RepositoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ConversationViewModel viewModel;
    public ConversationViewModel savedViewModel;
    public Object result;
    public int label;

    public RepositoryContinuation(ConversationViewModel conversationViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // sign bit marks the call as resumed
        this.label |=  0x80000000;
        return this.viewModel.flushOutbox(this);
    }
}
