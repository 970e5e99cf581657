package app.call

// Moved out of CallInitializer.kt, text unchanged: another version's privacy reload, a private extension
// that nothing calls (PrivacySettingsViewModel's own member refresh() wins and does this job). It reads
// that version's names (uiState, repository, ApiHolder.safeCall, getAutoDelete, listBlocks,
// ApiSuccess.value), none in this tree. Kept out of the build (build/excluded-sources.txt).

import app.chat.ApiHolder
import app.error.ApiSuccess
import app.settings.PrivacySettingsViewModel
import com.mirafen.data.remote.dto.ClientStateDto
import com.mirafen.data.remote.dto.PeriodResponse
import com.mirafen.data.remote.dto.SessionsResponse
import kotlinx.coroutines.flow.update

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
