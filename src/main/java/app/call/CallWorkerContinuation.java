/*
 * Holds the suspended state of CallManager.sendEndCall. On each resumption it stores the incoming
 * value in result, sets the sign bit of stateBits, and re-enters sendEndCall with null and zero
 * for the other arguments and this frame as the continuation.
 */
package app.call;

/**
 * Continuation state of CallManager.sendEndCall; the sign bit of
 * `stateBits` marks a resumption.
 */
public final class CallWorkerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CallManager owner;

    public int stateBits;
    public Object result;

    public CallWorkerContinuation(CallManager owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.sendEndCall(null, null, null, 0, this);
    }
}
