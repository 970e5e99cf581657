/*
 * Runs the dismissal as a resumable suspend block. invoke builds a fresh copy through create and
 * starts it, and invokeSuspend stores the flag. It returns the suspended marker when the store
 * suspends and Unit once the store has finished.
 */
package app.di;

import com.mirafen.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The suspend block PermissionRequestAction launches when the call-delivery prompt closes: kind 3
 * (dismiss request), 4 ("set up") and 5 ("later") each store the hint as dismissed in the activity's
 * AppSettings (key call_delivery_hint_dismissed), so the prompt is not shown again.
 */
public final class LockSettingsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final int kind;
    /**
     * Resume point: 0 before the store is called and 1 after it; any other value throws.
     */
    public int label;

    public LockSettingsJob(MainActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets its own copy with the same activity and kind, so label starts at 0 for
        // every launch.
        return new LockSettingsJob(this.activity, completion, this.kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LockSettingsJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label moves to 1 before the call, so resuming after a suspension enters case 1
                // instead of storing again.
                this.label = 1;
                if (this.activity.getMediaHolder().setCallDeliveryHintDismissed(true, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Resumed after the store suspended: a failure it reported is rethrown here,
                // otherwise the block ends with Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
