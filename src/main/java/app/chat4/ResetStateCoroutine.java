/*
 * Resets five Compose states, unless the captured ChatUiState says recording is still on. create
 * builds a fresh instance with the same six captured values and a new completion. invoke runs that
 * instance's invokeSuspend directly with Unit, so each invocation works on its own copy.
 */
package app.chat4;

import controls.CameraLauncher;
import kotlin.Unit;

public final class ResetStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final ChatUiState uiState;
    public final androidx.compose.runtime.MutableState recordState;
    public final androidx.compose.runtime.MutableState ripple;
    public final androidx.compose.runtime.MutableState dragging;
    public final androidx.compose.runtime.MutableState scale;
    public final androidx.compose.runtime.MutableState voiceRevealFraction;
    public ResetStateCoroutine(ChatUiState state, androidx.compose.runtime.MutableState recordState, androidx.compose.runtime.MutableState ripple, androidx.compose.runtime.MutableState dragging, androidx.compose.runtime.MutableState scale, androidx.compose.runtime.MutableState voiceRevealFraction, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.uiState = state;
        this.recordState = recordState;
        this.ripple = ripple;
        this.dragging = dragging;
        this.scale = scale;
        this.voiceRevealFraction = voiceRevealFraction;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        androidx.compose.runtime.MutableState scale = this.scale;
        androidx.compose.runtime.MutableState voiceRevealFraction = this.voiceRevealFraction;
        return new ResetStateCoroutine(this.uiState, this.recordState, this.ripple, this.dragging, scale, voiceRevealFraction, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object completion) {
        return ((ResetStateCoroutine) this.create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        fg.a_2 suspendIfNeeded = fg.a_2.COROUTINE_SUSPENDED;
        // w9.a_2.o runs on the incoming result before any state is touched. The body has no
        // suspension point, so it returns Unit in the same call.
        w9.a_2.o(result);
        // recording is read from the ChatUiState captured at construction, not from any newer
        // state, so a later change does not affect this run.
        if (!this.uiState.recording) {
            // recordState goes through CameraLauncher.setFlag with false, while the other four
            // states are written directly. Two Booleans are set to false and two Floats to 0.
            CameraLauncher.setFlag(this.recordState, false);
            this.ripple.setValue(false);
            this.dragging.setValue(false);
            this.scale.setValue(0.0f);
            this.voiceRevealFraction.setValue(0.0f);
        }
        return Unit.INSTANCE;
    }
}
