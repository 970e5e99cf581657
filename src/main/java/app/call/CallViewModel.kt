package app.call

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Log2 as AppLog

class CallViewModel(
    val callManager: CallManager
) : ViewModel() {

    /** Состояние звонка из [CallManager]. */
    val eventFlow = callManager.stateFlow

    /** Принять входящий звонок */
    fun acceptIncomingCall() {
        val state = callManager.state
        val current = state.value

        // Repeat taps return here; answered covers the gap before the status update below, so
        // "accepted" is posted once.
        if (current.status == CallStatus.CONNECTING ||
            current.status == CallStatus.ACTIVE ||
            callManager.answered) return

        if (current.status != CallStatus.INCOMING) return

        // Without a conversation id nothing is posted and the call stays INCOMING.
        val convId = current.conversationId ?: return
        // Set before the request starts so a second accept returns at the guard.
        callManager.answered = true

        // Останавливаем рингтон и цикл перезапуска
        callManager.ringLoopJob?.cancel()
        callManager.ringLoopJob = null
        callManager.stopRingtone()
        runCatching { callManager.wakeLock?.let { if (it.isHeld) it.release() } }
        callManager.wakeLock = null
        callManager.notifications.clear()

        // Переходим в CONNECTING
        state.update {
            it.copy(
                status = CallStatus.CONNECTING,
                pendingAutoAccept = false
            )
        }

        // Таймер длительности и периодические обновления
        callManager.startCallTimer()
        callManager.startPeriodicUpdates()

        // Read from the snapshot taken before CONNECTING, so the request uses the call that was
        // accepted.
        val token = current.callId
        val mode = current.mode

        // Обновляем статус звонка на сервере.
        callManager.ringJob?.cancel()
        // Only one status request runs; a previous ringJob is cancelled first.
        callManager.ringJob = callManager.scope.launch {
            val updated = runCatching {
                callManager.api.getCallToken(
                    conversationId = convId
                )
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()

            // A null result ends the call in ERROR and stops ringing, timers, audio and LiveKit.
            if (updated == null) {
                callManager.reportCallEnded(convId, token, "failed", 0)
                state.update {
                    it.copy(
                        status = CallStatus.ERROR,
                        error = "livekit_unavailable"
                    )
                }
                callManager.stopRingtone()
                callManager.callTimerJob?.cancel()
                callManager.statsJob?.cancel()
                callManager.audioSession.stop()
                runCatching { callManager.room?.disconnect(); callManager.room?.release() }
                callManager.room = null
                return@launch
            }

            // Проверяем что звонок не сменился
            val currentState = state.value
            // A different call may have replaced the state while the request ran; its state is
            // left alone.
            if (currentState.callId != token) return@launch // звонок уже перезаписан другим

            // Для 1:1 токен используем для подключения.
            val isGroup = (current.conversationType == "group" || current.conversationType == "channel")
            // Group and channel calls do not connect here: the state goes back to IDLE, keeping
            // callId and enabled.
            if (isGroup) {
                // Отключаемся
                runCatching { callManager.room?.disconnect() }

                state.update {
                    it.copy(
                        status = CallStatus.IDLE,
                        participants = emptyList(),
                        callId = token, // Сохраняем callId для дальнейшей работы
                        enabled = true
                    )
                }
                // Начинаем отслеживать updates через LK
                callManager.start()
                state.update { it.copy(error = null) }
                callManager.stopRingtone()
                callManager.callTimerJob?.cancel()
                callManager.audioSession.stop()
                runCatching { callManager.room?.disconnect(); callManager.room?.release() }
                callManager.room = null

            } else {
                // 1:1 - подключаемся сразу
                if (updated.token.isNullOrBlank()) {
                    callManager.reportCallEnded(convId, token, "no_answer", 0)
                }
                runCatching { callManager.connectRoom(updated.url, updated.token, mode == "video") }
                    .onFailure { AppLog.warn("[call] accept connect failed", it) }
                state.update { it.copy(error = null) }
                callManager.stopRingtone()
            }
        }
    }

    /** The call screen's hang-up: a call that never connected is cancelled, one in progress ended. */
    fun endCall(state: CallState) {
        callManager.hangUp(if (state.connectedAtMs == null) "cancelled" else "ended")
    }

    /** Отклонить входящий звонок */
    fun declineIncomingCall() {
        val current = callManager.state.value
        callManager.declineCall(current.conversationId ?: return, current.callId)
    }

    fun toggleMic() {
        val room = callManager.room ?: return
        callManager.scope.launch { MediaToggler(callManager, room, 1) }
    }

    fun switchCamera() {
        val room = callManager.room ?: return
        callManager.scope.launch { CameraSwitcher(room) }
    }
}
