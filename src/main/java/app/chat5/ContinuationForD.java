/*
 * Keeps the paused state of ChatUpdateCollector.loadConversations. On resume, it saves the result,
 * sets the sign bit of label and calls loadConversations on owner2 with false and this frame.
 */
package app.chat5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationForD extends ContinuationImpl {
    public ChatUpdateCollector owner;
    public final ChatUpdateCollector owner2;
    public Object result;
    public int label;

    public ContinuationForD(ChatUpdateCollector continuation, eg.Continuation continuation2) {
        super(continuation2);
        this.owner2 = continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.loadConversations(false, this);
    }
}
