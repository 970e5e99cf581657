package app.emoji.sync;

/*
 * LongArgContinuation moved here whole, text unchanged: the compiler's resume state of another version's
 * LocalCacheStore.deleteConversation (its slot L$1 holds app.cache.CacheEntry, a class not in the tree);
 * the Kotlin function compiles and makes its own continuation, and nothing constructs this one. This file
 * stays out of the build.
 */

import app.cache.CacheEntry;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for deleteConversation while it is suspended. The long argument is kept in J$0.
 */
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
        // The sign bit marks the next call as a resumption, so the saved fields are read back.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteConversation(0L, this);
    }
}
