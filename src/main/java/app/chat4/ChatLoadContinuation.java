/*
 * Fields mutex, cursorId, conversation, viewModel and timestamp hold values that
 * ConversationViewModel.loadConversation keeps across suspensions. label and result track where it
 * resumes and with what value.
 */
package app.chat4;

import app.error.ApiSuccess;

public final class ChatLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public oj.a_2 mutex;

    public Long cursorId;

    public ApiSuccess conversation;

    public ConversationViewModel viewModel;

    public long timestamp;

    public Object result;

    public int label;

    public final ConversationViewModel owner;

    public ChatLoadContinuation(ConversationViewModel owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the top bit of label marks this object as resumed before it is passed back into
        // loadConversation.
        this.label |= Integer.MIN_VALUE;
        return ConversationViewModel.loadConversation(this.owner, this);
    }
}
