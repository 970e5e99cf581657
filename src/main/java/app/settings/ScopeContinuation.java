/*
 * Resume point for PrivacySettingsViewModel.loadSessions. invokeSuspend stores the delivered
 * result and marks stateBits. It then calls loadSessions again with the same outer view model and
 * this continuation, so loadSessions picks up its state from these fields.
 */
package app.settings;

public final class ScopeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
    public final PrivacySettingsViewModel outer;
    public PrivacySettingsViewModel target;
    public Object result;
    public int stateBits;

    public ScopeContinuation(PrivacySettingsViewModel outer, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed.
        this.stateBits |= Integer.MIN_VALUE;
        return PrivacySettingsViewModel.loadSessions(this.outer, this);
    }
}
