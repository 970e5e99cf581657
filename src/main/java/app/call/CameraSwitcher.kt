/*
 * Switches the local participant's camera, doing nothing when there is no camera publication or it
 * is not a local video track.
 */
package app.call

import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track

// Переключение камеры локального участника.
internal suspend fun CameraSwitcher(room: Room) {
    val track = room.localParticipant
        .getTrackPublication(Track.Source.CAMERA)
        ?.track
        as? LocalVideoTrack
    try {
        // Switch errors are dropped.
        track?.switchCamera()
    } catch (_: Throwable) {}
}
