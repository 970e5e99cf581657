/*
 * Ends a device session or unblocks a user through the account API. On success the matching entry
 * is dropped from state, and on failure the error is shown as a toast.
 */
package app.settings

import app.chat2.ToastController
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import kotlinx.coroutines.flow.update

/**
 * Every session whose id matches sessionId is filtered out. The list changes only after the server
 * succeeds.
 */
private suspend fun PrivacySettingsViewModel.removeSession(sessionId: Long) {
    when (
        val result = ErrorMapper.safeCall {
            account.api.terminateSession(sessionId)
        }
    ) {
        is ApiSuccess ->
            _state.update { s ->
                s.copy(sessions = s.sessions.filterNot { it.id == sessionId })
            }
        is ApiError ->
            toastStore.showError(result.message)
    }
}

/**
 * On error the blocks list stays as it was.
 */
private suspend fun PrivacySettingsViewModel.removeBlock(userId: Long) {
    when (
        val result = ErrorMapper.safeCall {
            account.api.unblockUser(userId)
        }
    ) {
        is ApiSuccess ->
            _state.update { s ->
                s.copy(blocks = s.blocks.filterNot { it.id == userId })
            }
        is ApiError ->
            toastStore.showError(result.message)
    }
}
