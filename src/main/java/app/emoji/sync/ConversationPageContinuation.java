/*
 * Suspension state for LocalCacheStore.saveMessages: it keeps a conversation page, the store, a
 * label and the last result between resumptions, and on resume it re-enters that method with
 * itself.
 */
package app.emoji.sync;

import com.mirafen.data.remote.dto.ConversationPageDto;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationPageContinuation extends ContinuationImpl {
    public ConversationPageDto L$0;
    public LocalCacheStore L$1;
    public int label;
    public Object result;
    public final LocalCacheStore this$0;

    public ConversationPageContinuation(LocalCacheStore localCacheStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = localCacheStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for the page and this continuation, after label's top bit is set,
        // and returns whatever saveMessages returns.
        return this.this$0.saveMessages(null, this);
    }
}
