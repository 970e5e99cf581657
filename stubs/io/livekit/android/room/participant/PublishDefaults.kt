// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): publish settings, kept as
// given.
package io.livekit.android.room.participant

import io.livekit.android.room.track.VideoEncoding

data class AudioTrackPublishDefaults(
    val audioBitrate: Int? = null,
    val dtx: Boolean = true,
    val red: Boolean = true,
)

data class VideoTrackPublishDefaults(
    val videoEncoding: VideoEncoding? = null,
    val simulcast: Boolean = true,
)
