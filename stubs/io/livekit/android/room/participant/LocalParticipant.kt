// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): the local participant. As in
// the SDK, enabling publishes a track once and unmutes it; disabling mutes the microphone or camera
// and unpublishes a screen share. Nothing is captured.
package io.livekit.android.room.participant

import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalAudioTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.screencapture.ScreenCaptureParams

class LocalParticipant internal constructor(private val room: Room) : Participant(Identity("local"), null, null) {

    suspend fun setMicrophoneEnabled(enabled: Boolean): Boolean = setTrackEnabled(Track.Source.MICROPHONE, enabled)

    suspend fun setCameraEnabled(enabled: Boolean): Boolean = setTrackEnabled(Track.Source.CAMERA, enabled)

    /**
     * The stub ignores screenCaptureParams, while the SDK uses them to start the media projection
     * that captures the screen.
     */
    suspend fun setScreenShareEnabled(enabled: Boolean, screenCaptureParams: ScreenCaptureParams? = null): Boolean =
        setTrackEnabled(Track.Source.SCREEN_SHARE, enabled)

    private fun setTrackEnabled(source: Track.Source, enabled: Boolean): Boolean {
        val publication = publications[source]
        if (enabled) {
            if (publication != null) {
                publication.muted = false
            } else {
                val track = if (source == Track.Source.MICROPHONE) {
                    LocalAudioTrack("microphone")
                } else {
                    LocalVideoTrack(source.name.lowercase(), if (source == Track.Source.CAMERA) room.context else null)
                }
                publications[source] = TrackPublication(track, source)
            }
        } else if (publication != null) {
            if (source == Track.Source.SCREEN_SHARE) publications.remove(source) else publication.muted = true
        }
        return true
    }

    internal fun unpublishAll() {
        publications.clear()
    }
}
