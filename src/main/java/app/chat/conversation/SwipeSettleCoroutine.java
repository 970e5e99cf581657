/*
 * Settles a swipe. invoke builds a fresh instance bound to the given Continuation and runs its
 * body at once. The body clears offsetState, compares the current offset with threshold, reports
 * the outcome through the callback held in settleState, and launches a follow-up job in the
 * captured CoroutineScope. It calls no suspending function and returns Unit directly.
 */
package app.chat.conversation;

import app.chat3.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.jobs.FloatAnimatable;
import app.ripple.ClientTypingEvent;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import runtime.LifecycleObserver;
import androidx.compose.runtime.MutableState;

public final class SwipeSettleCoroutine extends SuspendLambda implements Function3 {
    public final float threshold;
    public final float velocity;
    public final MutableState offsetState;
    public final LifecycleObserver settleOffset;
    public final FloatAnimatable stateKey;
    public final MutableState settleState;
    public final LifecycleObserver offset;
    public final CoroutineScope animatable;

    public SwipeSettleCoroutine(float threshold, CoroutineScope animatable, MutableState offsetState, LifecycleObserver offset, LifecycleObserver settleOffset, MutableState settleState, FloatAnimatable stateKey, float velocity, Continuation continuation) {
        super(3, continuation);
        this.threshold = threshold;
        this.animatable = animatable;
        this.offsetState = offsetState;
        this.offset = offset;
        this.settleOffset = settleOffset;
        this.settleState = settleState;
        this.stateKey = stateKey;
        this.velocity = velocity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ((Number) obj2).floatValue();
        // The first argument is unused and the float is only unboxed. The captured values go into
        // the new instance, so each call runs with its own continuation.
        return new SwipeSettleCoroutine(this.threshold, this.animatable, this.offsetState, this.offset, this.settleOffset, this.settleState, this.stateKey, this.velocity, (Continuation) obj3).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // offsetState is cleared before the branch, so it is false on every path.
        this.offsetState.setValue(Boolean.FALSE);
        float floatValue = this.offset.getFloatValue();
        // Past the threshold on either side the direction is recorded and true is reported; otherwise false
        if (floatValue >= this.threshold) {
            this.settleOffset.setFloatValue(1.0f);
            ((Function1) this.settleState.getValue()).invoke(Boolean.TRUE);
            CoroutineLauncher.launch(this.animatable, null, null, new ConversationUpdatedEvent(this.stateKey, floatValue, this.velocity, this.offset, null, 0), 3);
        } else if (floatValue <= (-this.threshold)) {
            this.settleOffset.setFloatValue(-1.0f);
            ((Function1) this.settleState.getValue()).invoke(Boolean.TRUE);
            CoroutineLauncher.launch(this.animatable, null, null, new ConversationUpdatedEvent(this.stateKey, floatValue, this.velocity, this.offset, null, 1), 3);
        } else {
            ((Function1) this.settleState.getValue()).invoke(Boolean.FALSE);
            CoroutineLauncher.launch(this.animatable, null, null, new ClientTypingEvent(this.stateKey, floatValue, this.offset, null, 3), 3);
        }
        return Unit.INSTANCE;
    }
}
