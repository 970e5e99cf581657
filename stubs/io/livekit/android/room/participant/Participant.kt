// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): a room member and its track
// publications, keyed by source.
package io.livekit.android.room.participant

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

open class Participant(
    val identity: Identity?,
    val name: String?,
    val metadata: String?,
) {
    @JvmInline
    value class Identity(val value: String)

    /**
     * One publication per source here; the SDK keys publications by track sid.
     */
    internal val publications = LinkedHashMap<Track.Source, TrackPublication>()

    fun getTrackPublication(source: Track.Source): TrackPublication? = publications[source]

    val isMicrophoneEnabled: Boolean get() = publications[Track.Source.MICROPHONE]?.muted == false
    val isCameraEnabled: Boolean get() = publications[Track.Source.CAMERA]?.muted == false
    val isScreenShareEnabled: Boolean get() = publications[Track.Source.SCREEN_SHARE]?.muted == false
}

class RemoteParticipant(identity: Identity?, name: String?, metadata: String?) : Participant(identity, name, metadata)
