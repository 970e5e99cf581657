/*
 * Resumes MediaSaver2.save. invokeSuspend stores the resume value in result, sets the top bit of
 * stateBits, and calls save with null and false arguments plus this continuation. A
 * COROUTINE_SUSPENDED return is passed up unchanged, and any other value is wrapped in a new zf.o.
 */
package app.chat.ui3;

import kotlin.coroutines.Continuation;

public final class CopyFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final MediaSaver2 owner;
    public Object result;
    public int stateBits;

    public CopyFileContinuation(MediaSaver2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        Object saved = this.owner.save(null, false, null, this);
        return saved == fg.a_2.COROUTINE_SUSPENDED ? saved : new zf.o(saved);
    }
}
