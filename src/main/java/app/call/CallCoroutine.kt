package app.call

import kotlinx.coroutines.delay

internal suspend fun CallManager.collectCallEvents() {
    bus.flow.collect(CallEventCollector(this))
}

internal suspend fun CallManager.endIfAloneAfterDelay() {
    // After 45 seconds, rechecks the scheduling conditions, since the peer may have rejoined
    // meanwhile.
    delay(45000)
    val currentRoom = room
    val current = state.value
    if (current.conversationType == "private" && remoteJoined &&
        (current.status == CallStatus.ACTIVE || current.status == CallStatus.RECONNECTING) &&
        currentRoom != null && currentRoom.remoteParticipants.isEmpty()
    ) {
        hangUp("ended")
    }
}

internal suspend fun CallManager.checkUnavailableAfterDelay() {
    // After 2.5 seconds, ends only if the call is still flagged unavailable.
    delay(2500)
    if (state.value.unavailable) endCall(null)
}
