/*
 * A suspend lambda that copies a media job's progress into a PagerState once each time it runs.
 * invoke builds a fresh instance through create, bound to the given continuation, and immediately
 * runs that instance's invokeSuspend with Unit. invokeSuspend calls ResultKt.o on its argument,
 * then writes source's progress into state when source is non-null and its progress is positive.
 * Both branches follow the same steps, and the body completes without suspending.
 */
package app.chat.ui3;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.emoji.sync.MediaJobInfo;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.PagerState;

public final class CoroutineAction extends SuspendLambda implements Function2 {
    public final int mode;
    public final MediaJobInfo source;
    public final PagerState state;

    /**
     * Passes arity 2 to SuspendLambda, matching the two arguments that invoke receives.
     */
    public CoroutineAction(MediaJobInfo source, PagerState state, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.source = source;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                // A new instance carries the captured source and state together with the caller's
                // continuation; the receiver itself does not run the body.
                CoroutineAction action = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            default:
                CoroutineAction action2 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                action2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.o(obj);
                MediaJobInfo source = this.source;
                // Zero, negative or missing progress leaves state unchanged. For example, progress
                // 40 writes 40, while progress 0 keeps whatever value state already held.
                if (source != null && source.getProgress() > 0) {
                    this.state.setIntValue(source.getProgress());
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.o(obj);
                MediaJobInfo source2 = this.source;
                if (source2 != null && source2.getProgress() > 0) {
                    this.state.setIntValue(source2.getProgress());
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Mode 0 is copied as 0, and any other mode is copied as 1.
        switch (mode) {
            case 0:
                return new CoroutineAction(this.source, this.state, continuation, 0);
            default:
                PagerState progressState = this.state;
                return new CoroutineAction(source, progressState, continuation, 1);
        }
    }
}
