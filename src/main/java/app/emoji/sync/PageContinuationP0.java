/*
 * Suspended frame of LocalCacheStore.loadAllPages. On resumption it stores the result, sets the
 * sign bit of label to mark the re-entry and calls loadAllPages with itself to continue from the
 * saved step.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageContinuationP0 extends ContinuationImpl {
    public LocalCacheStore store;
    public Object result;
    public int label;
    public final LocalCacheStore owner;

    public PageContinuationP0(LocalCacheStore owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.loadAllPages(this);
    }
}
