// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): capture and encoding
// settings, kept as given.
package io.livekit.android.room.track

data class LocalAudioTrackOptions(
    val noiseSuppression: Boolean = true,
    val echoCancellation: Boolean = true,
    val autoGainControl: Boolean = true,
    val highPassFilter: Boolean = true,
    val typingNoiseDetection: Boolean = true,
)

data class VideoCaptureParameter(
    val width: Int,
    val height: Int,
    val maxFps: Int,
    val adaptOutputToDimensions: Boolean = true,
)

/**
 * The SDK's class also has a camera position field, front by default; this stub lacks it.
 */
data class LocalVideoTrackOptions(
    val isScreencast: Boolean = false,
    val deviceId: String? = null,
    val captureParams: VideoCaptureParameter = VideoCaptureParameter(1280, 720, 30),
)

data class VideoEncoding(
    val maxBitrate: Int,
    val maxFps: Int,
)
