// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): its WebRTC native library
// doesn't load under Robolectric and its audioswitch dependency isn't served. No media, no network.
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room

object LiveKit {
    /**
     * Stand-in only: called with each new room before it connects, e.g. for a test to seat the
     * participants already in the call (Room.addRemoteParticipant).
     */
    @Volatile
    var onRoomCreated: ((Room) -> Unit)? = null

    /** A new room, not yet connected. */
    fun create(appContext: Context, options: RoomOptions = RoomOptions()): Room =
        Room(appContext, options).also { onRoomCreated?.invoke(it) }
}
