/*
 * Resumes a suspended FlowCollector.emit call: invokeSuspend saves the delivered result, sets the
 * sign bit of label, and calls emit again on the stored collector with null and itself, returning
 * whatever emit returns.
 */
package app.media;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollector this$0;

    public EmitContinuation(FlowCollector clientTypingEvent, Continuation completion) {
        super(completion);
        this.this$0 = clientTypingEvent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objEmit;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        objEmit = this.this$0.emit(null, this);
        return objEmit;
    }
}
