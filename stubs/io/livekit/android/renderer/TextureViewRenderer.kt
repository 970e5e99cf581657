// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): a video view that never
// receives a frame.
package io.livekit.android.renderer

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import livekit.org.webrtc.RendererCommon
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink

open class TextureViewRenderer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs), VideoSink {
    var scalingType: RendererCommon.ScalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
        private set

    fun setScalingType(scalingType: RendererCommon.ScalingType) {
        this.scalingType = scalingType
    }

    override fun onFrame(frame: VideoFrame) {}
}
