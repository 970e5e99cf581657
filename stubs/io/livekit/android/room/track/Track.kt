// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): tracks and their
// publications, without media.
package io.livekit.android.room.track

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

class LocalVideoTrack(name: String) : VideoTrack(name) {
    /** No camera: there is nothing to switch. */
    fun switchCamera(deviceId: String? = null) {}
}
