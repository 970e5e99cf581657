/*
 * Coroutine body that sets a LiveKit TextureViewRenderer to aspect-fit or aspect-fill scaling
 * according to a captured flag. create copies the captured renderer and flag onto a new
 * continuation, and invoke builds such a copy and runs its body at once.
 */
package app.call.ui;

import io.livekit.android.renderer.TextureViewRenderer;
import kotlin.Unit;
import livekit.org.webrtc.RendererCommon;

public final class VideoRendererScaling extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $fitContent;
    public final TextureViewRenderer $renderer;

    public VideoRendererScaling(TextureViewRenderer textureViewRenderer, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$renderer = textureViewRenderer;
        this.$fitContent = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new VideoRendererScaling(this.$renderer, this.$fitContent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VideoRendererScaling videoRendererScaling = (VideoRendererScaling) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body contains no suspension point, so the scaling type is already set when invoke
        // returns Unit.
        videoRendererScaling.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        fg.a_2 coroutineSingletons = fg.a_2.COROUTINE_SUSPENDED;
        w9.a_2.o(obj);
        // A flag of true gives SCALE_ASPECT_FIT; false gives SCALE_ASPECT_FILL.
        this.$renderer.setScalingType(this.$fitContent ? RendererCommon.ScalingType.SCALE_ASPECT_FIT : RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        return Unit.INSTANCE;
    }
}
