/*
 * Suspension state for LocalCacheStore.pruneStalePages, holding the store, one untyped value, a
 * label and the last result between resumptions.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetsPageContinuation extends ContinuationImpl {
    public LocalCacheStore L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final LocalCacheStore this$0;

    public SetsPageContinuation(LocalCacheStore localCacheStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = localCacheStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters pruneStalePages with a null argument and this continuation once label's top
        // bit is set.
        return this.this$0.pruneStalePages(null, this);
    }
}
