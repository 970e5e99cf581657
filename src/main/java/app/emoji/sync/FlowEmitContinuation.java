/*
 * Suspended frame of StateEmitter.emit. When resumed, it stores the incoming result, sets the sign
 * bit of label to mark a resumption, and calls emit again with itself so emit can continue at the
 * step held in label.
 */
package app.emoji.sync;

import app.ripple.StateEmitter;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateEmitter owner;

    public FlowEmitContinuation(StateEmitter emitter, Continuation continuation) {
        super(continuation);
        this.owner = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
