/*
 * Suspended frame of DraftRepository.collectDraftMetas. Resuming stores the result, sets the sign
 * bit of label to mark a resumption and re-enters collectDraftMetas with this frame. The
 * repository field can hold a local across the suspension.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyStoreContinuationH extends ContinuationImpl {
    public DraftRepository repository;
    public Object result;
    public int label;
    public final DraftRepository owner;

    public KeyStoreContinuationH(DraftRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.collectDraftMetas(this);
    }
}
