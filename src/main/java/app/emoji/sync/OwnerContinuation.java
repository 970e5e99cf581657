/*
 * Suspension state for LocalCacheStore.saveConversations, holding only a label and the last result
 * between resumptions.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final LocalCacheStore this$0;

    public OwnerContinuation(LocalCacheStore localCacheStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = localCacheStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with a null argument and this continuation once label's top bit is set.
        return this.this$0.saveConversations(null, this);
    }
}
