/*
 * Suspension state for LocalCacheStore.deleteConversation, holding a long, the store, a cache
 * entry, a label and the last result between resumptions.
 */
package app.emoji.sync;

import app.cache.CacheEntry;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LongArgContinuation extends ContinuationImpl {
    public long J$0;
    public LocalCacheStore L$0;
    public CacheEntry L$1;
    public int label;
    public Object result;
    public final LocalCacheStore this$0;

    public LongArgContinuation(LocalCacheStore localCacheStore, Continuation continuation) {
        super(continuation);
        this.this$0 = localCacheStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes 0L in place of the long argument and this continuation, after label's
        // top bit is set.
        return this.this$0.deleteConversation(0L, this);
    }
}
