/*
 * Suspended frame of DraftRepository.loadDraft. Resuming stores the result, sets the sign bit of
 * label and re-enters loadDraft with this frame. The repository and value fields can keep locals
 * such as the id across the suspension.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyStoreContinuationL extends ContinuationImpl {
    public DraftRepository repository;
    public long value;
    public Object result;
    public int label;
    public final DraftRepository owner;

    public KeyStoreContinuationL(DraftRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.loadDraft(0L, this);
    }
}
