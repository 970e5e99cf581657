/*
 * Suspended frame of LocalCacheStore.trimMessages. Resuming stores the result, sets the sign bit
 * of label to mark the re-entry and calls trimMessages with this frame so it continues at the
 * saved step.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageContinuationM0 extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocalCacheStore owner;

    public PageContinuationM0(LocalCacheStore owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.trimMessages(0L, 0L, this);
    }
}
