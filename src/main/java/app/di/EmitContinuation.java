/*
 * Resume state for a suspended emit call: when the coroutine resumes, invokeSuspend records the
 * result, sets the resumed flag, and calls emit on the stored collector with a null value and this
 * continuation.
 */
package app.di;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    // holds the resume label; the sign bit marks a resumed call
    public int resultFlags;
    public final kotlinx.coroutines.flow.FlowCollector emitter;
    
    public EmitContinuation(kotlinx.coroutines.flow.FlowCollector emitter, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.emitter = emitter;
    }
    
    @java.lang.Override()
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        this.resultFlags |= (int)-2147483648;
        return this.emitter.emit(null, this);
    }
}
