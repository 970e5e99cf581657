/*
 * Resumes a suspended StateEmitter.emit call. invokeSuspend records the resumed value in result,
 * sets the sign bit of label, and calls emit again with null and this object.
 */
package app.chat.ui4;

import app.ripple.StateEmitter;

public final class EmitContinuation extends continuation.Continuation {
    public Object result;
    public final StateEmitter flow;
    public int label;

    public EmitContinuation(StateEmitter flow, coroutines.Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override // continuation.Continuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only bit 31 and keeps the lower bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
