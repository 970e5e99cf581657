/*
 * Resumes MediaSaver.copyFromStreamAsync. invokeSuspend keeps the resume value in result, sets the
 * top bit of stateBits, and calls the method with null arguments and this continuation.
 * COROUTINE_SUSPENDED passes through unchanged, and other values are wrapped in a new zf.o.
 */
package app.chat.ui3;

import kotlin.coroutines.Continuation;

public final class SaveFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final MediaSaver owner;
    public Object result;
    public int stateBits;

    public SaveFileContinuation(MediaSaver owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        Object saved = this.owner.copyFromStreamAsync(null, null, null, this);
        return saved == fg.a_2.COROUTINE_SUSPENDED ? saved : new zf.o(saved);
    }
}
