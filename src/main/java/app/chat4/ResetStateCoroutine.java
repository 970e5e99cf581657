package app.chat4;

import controls.CameraLauncher;
import kotlin.Unit;

public final class ResetStateCoroutine extends gg.j_2 implements ng.n_2 {
    public final ChatUiState uiState;
    public final f1.w0_2 recordState;
    public final f1.w0_2 ripple;
    public final f1.w0_2 dragging;
    public final f1.w0_2 scale;
    public final f1.w0_2 voiceRevealFraction;
    public ResetStateCoroutine(ChatUiState state, f1.w0_2 recordState, f1.w0_2 ripple, f1.w0_2 dragging, f1.w0_2 scale, f1.w0_2 voiceRevealFraction, eg.d_2 completion) {
        super(2, completion);
        this.uiState = state;
        this.recordState = recordState;
        this.ripple = ripple;
        this.dragging = dragging;
        this.scale = scale;
        this.voiceRevealFraction = voiceRevealFraction;
    }

    /**
     * value is unused. Every captured state is copied into a fresh instance bound to the given
     * completion.
     */
    @Override
    public eg.d_2 create(Object value, eg.d_2 completion) {
        f1.w0_2 scale = this.scale;
        f1.w0_2 voiceRevealFraction = this.voiceRevealFraction;
        return new ResetStateCoroutine(this.uiState, this.recordState, this.ripple, this.dragging, scale, voiceRevealFraction, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object completion) {
        return ((ResetStateCoroutine) this.create((gj.y_2) coroutineScope, (eg.d_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        fg.a_2 suspendIfNeeded = fg.a_2.COROUTINE_SUSPENDED;
        w9.a_2.o(result);
        // The reset runs only when recording is false on the ChatUiState captured at construction,
        // not on any later state.
        if (!this.uiState.recording) {
            CameraLauncher.setFlag(this.recordState, false);
            this.ripple.setValue(false);
            this.dragging.setValue(false);
            // scale and the reveal fraction return to 0f. The body never suspends, so it always
            // returns Unit rather than suspendIfNeeded.
            this.scale.setValue(0.0f);
            this.voiceRevealFraction.setValue(0.0f);
        }
        return Unit.INSTANCE;
    }
}
