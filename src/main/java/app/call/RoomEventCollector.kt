package app.call

import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Log2

// Moved out of CallEventCollector.kt and CallCoroutine.kt, waiting: room events of another
// version of CallManager (empty-room hangup, reconnect with the saved credentials, call
// history). This CallManager collects its room's events itself (connect: updateParticipants),
// and nothing builds this collector; the members it needs (emptyRoomJob, remoteJoined,
// reconnecting, roomUrl, roomToken, reconnect, ...) are not in it.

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

/**
 * Maps room events to call status and participant tracking.
 */
class RoomEventCollector(private val manager: CallManager) : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        when (value) {
            is RoomEvent.ParticipantConnected -> {
                // A join cancels any pending empty-room hangup.
                manager.emptyRoomJob?.cancel()
                manager.emptyRoomJob = null
                // Records that a peer was present, so a later empty room means they left rather
                // than never came.
                manager.remoteJoined = true
                manager.syncParticipants()
                manager.onParticipantJoined()
            }
            is RoomEvent.ParticipantDisconnected -> {
                manager.syncParticipants()
                val room = manager.room
                val current = manager.state.value
                // A private call left empty after the peer had joined gets a delayed hangup, which
                // a rejoin cancels.
                if (current.conversationType == "private" && manager.remoteJoined &&
                    (current.status == CallStatus.ACTIVE || current.status == CallStatus.RECONNECTING) &&
                    room != null && room.remoteParticipants.isEmpty()
                ) {
                    manager.emptyRoomJob?.cancel()
                    manager.emptyRoomJob = manager.scope.launch { manager.endIfAloneAfterDelay() }
                }
            }
            is RoomEvent.Reconnecting -> {
                // Only an active call moves to reconnecting.
                if (manager.state.value.status == CallStatus.ACTIVE) {
                    manager.state.update { it.copy(status = CallStatus.RECONNECTING) }
                    manager.onStatusChanged()
                }
            }
            is RoomEvent.Reconnected -> {
                manager.syncParticipants()
                if (manager.state.value.status == CallStatus.RECONNECTING) {
                    manager.state.update { it.copy(status = CallStatus.ACTIVE) }
                    manager.onStatusChanged()
                }
            }
            is RoomEvent.Disconnected -> {
                val current = manager.state.value
                val status = current.status
                // Disconnects while ringing or dialing are not handled here.
                if (status != CallStatus.INCOMING && status != CallStatus.OUTGOING && status != CallStatus.CONNECTING) {
                    val description = value.toString()
                    // While reconnecting, a duplicate-identity disconnect is ignored.
                    if (!manager.reconnecting || description.isBlank() ||
                        !description.contains("DUPLICATE_IDENTITY", ignoreCase = true)
                    ) {
                        val url = manager.roomUrl
                        val token = manager.roomToken
                        // An active call with saved credentials and no reconnect running tears
                        // down the room and reconnects instead of ending.
                        if ((status == CallStatus.ACTIVE || status == CallStatus.RECONNECTING) &&
                            !url.isNullOrBlank() && !token.isNullOrBlank() && !manager.reconnecting
                        ) {
                            // Set first so further disconnects during the attempt start no second
                            // reconnect.
                            manager.reconnecting = true
                            manager.state.update { it.copy(status = CallStatus.RECONNECTING) }
                            manager.reconnectAttempts++
                            Log2.warn("[call] transient disconnect, reconnecting…")
                            // Stops collecting from the old room before it is disconnected.
                            manager.roomEventsJob?.cancel()
                            manager.roomEventsJob = null
                            // Each cleanup step is guarded so one failure does not skip the rest.
                            runCatching { manager.room?.disconnect() }
                            runCatching { manager.room?.release() }
                            manager.room = null
                            manager.reconnectJob?.cancel()
                            manager.reconnectJob = manager.scope.launch { manager.reconnect(url, token) }
                            return
                        }
                        // Read before recordCallHistory and endCall so the report uses the call as
                        // it was.
                        val conversationId = current.conversationId
                        val callId = current.callId
                        val conversationType = current.conversationType
                        val duration = manager.callDurationSeconds()
                        manager.recordCallHistory(current)
                        manager.endCall(null)
                        // Only private calls report an ended action, with the measured duration.
                        if (conversationType == "private" && conversationId != null) {
                            manager.reportCallAction(conversationId, callId, "ended", duration)
                        }
                    }
                }
            }
            else -> manager.syncParticipants()
        }
    }
}
