/*
 * Suspended frame of SettingsRepository.withDraftKey. Resuming stores the result, sets the sign
 * bit of label to mark the re-entry and calls withDraftKey with this frame. The repository, key,
 * cache, value and flag fields can keep that method's locals across a suspension.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsLoadContinuation extends ContinuationImpl {
    public SettingsRepository repository;
    public String key;
    public Object cache;
    public Object value;
    public boolean flag;
    public Object result;
    public int label;
    public final SettingsRepository owner;

    public SettingsLoadContinuation(SettingsRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.withDraftKey(false, null, null, this);
    }
}
