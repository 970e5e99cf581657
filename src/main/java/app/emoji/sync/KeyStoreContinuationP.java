/*
 * Suspended frame of DraftRepository.getDraftText. Resuming saves the result, sets the sign bit of
 * label as the resumption marker and re-enters getDraftText with this frame. The repository and
 * draftId fields can carry locals across the suspension.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyStoreContinuationP extends ContinuationImpl {
    public DraftRepository repository;
    public long draftId;
    public Object result;
    public int label;
    public final DraftRepository owner;

    public KeyStoreContinuationP(DraftRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.getDraftText(0L, this);
    }
}
