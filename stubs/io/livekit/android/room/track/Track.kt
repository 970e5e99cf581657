// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): tracks and their
// publications, without media.
package io.livekit.android.room.track

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import livekit.org.webrtc.VideoSink

abstract class Track(val name: String) {
    enum class Source { CAMERA, MICROPHONE, SCREEN_SHARE, SCREEN_SHARE_AUDIO, UNKNOWN }
}

open class TrackPublication(open val track: Track?, val source: Track.Source) {
    var muted: Boolean = false
        internal set
}

class LocalAudioTrack(name: String) : Track(name)

abstract class VideoTrack(name: String) : Track(name) {
    private val sinks = LinkedHashSet<VideoSink>()

    /** No frames arrive; the renderer is only remembered until removed. */
    fun addRenderer(renderer: VideoSink) {
        sinks.add(renderer)
    }

    fun removeRenderer(renderer: VideoSink) {
        sinks.remove(renderer)
    }
}

/** A camera track picks among the device's cameras (the context's CameraManager); nothing is captured. */
class LocalVideoTrack(name: String, private val context: Context? = null) : VideoTrack(name) {
    /** The camera in use (stand-in only: the SDK keeps it in its options), a front one at first as in the SDK. */
    var deviceId: String? = cameras().let { ids -> ids.firstOrNull { facing(it) == CameraCharacteristics.LENS_FACING_FRONT } ?: ids.firstOrNull() }
        private set

    /** As the SDK: the named camera, else the first one facing the other way from the current one. */
    fun switchCamera(deviceId: String? = null) {
        val current = this.deviceId?.let { facing(it) }
        this.deviceId = deviceId ?: cameras().firstOrNull { facing(it) != current } ?: return
    }

    private fun cameras(): List<String> = context?.getSystemService(CameraManager::class.java)?.cameraIdList?.toList().orEmpty()

    private fun facing(id: String): Int? =
        context?.getSystemService(CameraManager::class.java)?.getCameraCharacteristics(id)?.get(CameraCharacteristics.LENS_FACING)
}
