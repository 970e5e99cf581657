package app.call

import android.content.Intent
import app.chat.ApiHolder
import app.error.ApiSuccess
import app.logging.Log
import app.settings.PrivacySettingsViewModel
import com.mirafen.data.remote.dto.ClientStateDto
import com.mirafen.data.remote.dto.PeriodResponse
import com.mirafen.data.remote.dto.SessionsResponse
import io.livekit.android.room.Room
import io.livekit.android.room.track.screencapture.ScreenCaptureParams
import kotlinx.coroutines.flow.update

// Запуск демонстрации экрана после системного MediaProjection-подтверждения.
private suspend fun CallInitializer(session: CallManager, room: Room, captureData: Intent) {
    // A failure to start sharing is only logged.
    runCatching {
        // The lambda calls stopScreenShare when capture ends.
        val params = ScreenCaptureParams(captureData) { session.stopScreenShare() }
        room.localParticipant.setScreenShareEnabled(true, params)
    }.onFailure { Log.warn("[call] screen share failed", it) }
    // Runs even if enabling failed.
    session.refreshParticipants()
}

// Перезагрузка приватности, автоудаления, сессий и блокировок.
private suspend fun PrivacySettingsViewModel.refresh() {
    uiState.update { it.copy(loading = true) }
    // The four requests run one after another; a failed one affects only its own field.
    val stateResult = ApiHolder.safeCall { repository.getClientState() }
    val autoDeleteResult = ApiHolder.safeCall { repository.getAutoDelete() }
    val sessionsResult = ApiHolder.safeCall { repository.getSessions() }
    val blocksResult = ApiHolder.safeCall { repository.listBlocks() }
    uiState.update { current ->
        val state = (stateResult as? ApiSuccess)?.value as? ClientStateDto
        val auto = (autoDeleteResult as? ApiSuccess)?.value as? PeriodResponse
        val sess = (sessionsResult as? ApiSuccess)?.value as? SessionsResponse
        val blocks = (blocksResult as? ApiSuccess)?.value
        current.copy(
            loading = false,
            privacy = state?.privacy ?: current.privacy,
            autoDelete = auto?.period ?: current.autoDelete,
            sessions = sess?.sessions ?: current.sessions,
            blocks = blocks ?: current.blocks,
        )
    }
}
