/*
 * Suspended frame of DraftRepository.hasDrafts. On resumption it records the result, sets the sign
 * bit of label to mark the re-entry and calls hasDrafts with itself so it continues from the
 * stored step.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyStoreContinuationM extends ContinuationImpl {
    public Object result;
    public int label;
    public final DraftRepository owner;

    public KeyStoreContinuationM(DraftRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.hasDrafts(this);
    }
}
