/*
 * Enables local screen sharing in the room from the system capture-consent intent, then refreshes
 * the participant list.
 */
package app.call

import android.content.Intent
import logging.Log2 as Log
import io.livekit.android.room.Room
import io.livekit.android.room.track.screencapture.ScreenCaptureParams

// Запуск демонстрации экрана после системного MediaProjection-подтверждения.
private suspend fun CallInitializer(session: CallManager, room: Room, captureData: Intent) {
    runCatching {
        // The callback passed here routes capture stop back to the session's stopScreenShare.
        val params = ScreenCaptureParams(captureData) { session.stopScreenShare() }
        room.localParticipant.setScreenShareEnabled(true, params)
    }.onFailure { Log.warn("[call] screen share failed", it) }
    // Runs even when enabling failed, since failures are only logged.
    session.updateParticipants()
}
