/*
 * Stops screen sharing when action is 0; any other value flips the microphone against the state's
 * micEnabled. Errors are discarded and participants are refreshed either way.
 */
package app.call

import io.livekit.android.room.Room

// Остановка демонстрации экрана или переключение микрофона внутри звонка.
internal suspend fun MediaToggler(session: CallManager, room: Room, action: Int) {
    when (action) {
        0 -> runCatching { room.localParticipant.setScreenShareEnabled(false) }
        else -> runCatching { room.localParticipant.setMicrophoneEnabled(!session.state.value.micEnabled) }
    }
    session.updateParticipants()
}
