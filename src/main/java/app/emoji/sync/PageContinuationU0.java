/*
 * Suspended frame of LocalCacheStore.mutateMessages. Resuming records the result, sets the sign
 * bit of label as the resumption marker and calls mutateMessages again with this frame. The id,
 * transform and store fields can carry the call's inputs across a suspension.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class PageContinuationU0 extends ContinuationImpl {
    public long id;
    public Function2 transform;
    public LocalCacheStore store;
    public Object result;
    public int label;
    public final LocalCacheStore owner;

    public PageContinuationU0(LocalCacheStore owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.mutateMessages(0L, null, this);
    }
}
