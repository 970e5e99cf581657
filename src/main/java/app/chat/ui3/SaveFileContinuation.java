package app.chat.ui3;

import gg.c_2;

public final class SaveFileContinuation extends c_2 {
    public final MediaSaver owner;
    public Object result;
    public int stateBits;

    public SaveFileContinuation(MediaSaver owner, c_2 completion) {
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
