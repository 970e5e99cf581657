/*
 * Keeps the paused state of one call to ChatUpdateCollector.resolveLink. Resuming records the
 * result, sets the sign bit of label and calls resolveLink again on owner2 with this frame.
 */
package app.chat5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationForCA extends ContinuationImpl {
    public ChatUpdateCollector owner;
    public final ChatUpdateCollector owner2;
    public Object result;
    public int label;

    public ContinuationForCA(ChatUpdateCollector continuation, eg.Continuation continuation2) {
        super(continuation2);
        this.owner2 = continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.resolveLink(null, this);
    }
}
