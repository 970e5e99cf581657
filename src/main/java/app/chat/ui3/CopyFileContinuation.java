package app.chat.ui3;

import gg.c_2;

/**
 * Resumption frame for MediaSaver2.save.
 */
public final class CopyFileContinuation extends c_2 {
    public final MediaSaver2 owner;
    public Object result;
    public int stateBits;

    public CopyFileContinuation(MediaSaver2 owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resuming. The suspension marker is returned as is, and
        // any other result is wrapped in zf.o.
        this.stateBits |= Integer.MIN_VALUE;
        Object saved = this.owner.save(null, false, null, this);
        return saved == fg.a_2.COROUTINE_SUSPENDED ? saved : new zf.o(saved);
    }
}
