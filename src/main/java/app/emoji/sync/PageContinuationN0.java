/*
 * Suspended frame of LocalCacheStore.clearAll. On resumption it saves the result, sets the sign
 * bit of label as the resumption marker and re-enters clearAll with itself. The store field can
 * hold a local across the suspension.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PageContinuationN0 extends ContinuationImpl {
    public LocalCacheStore store;
    public Object result;
    public int label;
    public final LocalCacheStore owner;

    public PageContinuationN0(LocalCacheStore owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.clearAll(this);
    }
}
