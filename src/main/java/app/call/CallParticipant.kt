/*
 * Immutable per-member call snapshot holding display info, audio flags and an optional LiveKit
 * video track.
 */
package app.call

import io.livekit.android.room.track.VideoTrack

data class CallParticipant(
    val identity: String,
    val name: String,
    val avatar: String?,
    val isLocal: Boolean,
    val speaking: Boolean,
    val micEnabled: Boolean,
    val videoTrack: VideoTrack?,
    val isScreenShare: Boolean,
)
