// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): its WebRTC native library
// doesn't load under Robolectric and its audioswitch dependency isn't served. No media, no network.
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room

object LiveKit {
    /** A new room, not yet connected. */
    fun create(appContext: Context, options: RoomOptions = RoomOptions()): Room = Room(appContext, options)
}
