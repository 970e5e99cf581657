/*
 * Suspended frame of LocalCacheStore.getMaxServerMessageId. Resuming stores the result, sets the
 * sign bit of label to mark the re-entry and calls getMaxServerMessageId with this frame so it
 * continues at the saved step.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageContinuationS0 extends ContinuationImpl {
    public LocalCacheStore store;
    public Object result;
    public int label;
    public final LocalCacheStore owner;

    public PageContinuationS0(LocalCacheStore owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.getMaxServerMessageId(0L, this);
    }
}
