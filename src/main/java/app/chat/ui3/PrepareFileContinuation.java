/*
 * Resumes MediaSaver.saveFromUrlAsync. invokeSuspend keeps the resume value in result, sets the
 * top bit of stateBits, and calls the method with three null arguments and this continuation.
 * COROUTINE_SUSPENDED is returned as is, and any other value is wrapped in a new zf.o.
 */
package app.chat.ui3;

import kotlin.coroutines.Continuation;

public final class PrepareFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final MediaSaver owner;
    public Object result;
    public int stateBits;

    public PrepareFileContinuation(MediaSaver owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        Object saved = this.owner.saveFromUrlAsync(null, null, null, this);
        if (saved == fg.a_2.COROUTINE_SUSPENDED) {
            return saved;
        }
        return new zf.o(saved);
    }
}
