/*
 * Another paused-state frame for ChatUpdateCollector.resolveLink, which also has room for a link
 * string. Resuming stores the result, sets the sign bit of label and calls resolveLink again with
 * this frame.
 */
package app.chat5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationForCB extends ContinuationImpl {
    public ChatUpdateCollector owner;
    public String link;
    public final ChatUpdateCollector owner2;
    public Object result;
    public int label;

    public ContinuationForCB(ChatUpdateCollector continuation, eg.Continuation continuation2) {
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
