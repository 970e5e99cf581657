// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): the room events the app
// handles, raised by the stand-in Room.
package io.livekit.android.events

import io.livekit.android.room.Room
import io.livekit.android.room.participant.RemoteParticipant

sealed class Event

/**
 * The stub has only these six room events; the SDK's RoomEvent also has many others, such as track
 * and data events.
 */
sealed class RoomEvent(val room: Room) : Event() {
    class Connected(room: Room) : RoomEvent(room)

    class Reconnecting(room: Room) : RoomEvent(room)

    class Reconnected(room: Room) : RoomEvent(room)

    class Disconnected(room: Room, val error: Exception?, val reason: DisconnectReason) : RoomEvent(room)

    class ParticipantConnected(room: Room, val participant: RemoteParticipant) : RoomEvent(room)

    class ParticipantDisconnected(room: Room, val participant: RemoteParticipant) : RoomEvent(room)
}

enum class DisconnectReason {
    UNKNOWN_REASON,
    CLIENT_INITIATED,
    DUPLICATE_IDENTITY,
    SERVER_SHUTDOWN,
    PARTICIPANT_REMOVED,
    ROOM_DELETED,
    STATE_MISMATCH,
    JOIN_FAILURE,
}
