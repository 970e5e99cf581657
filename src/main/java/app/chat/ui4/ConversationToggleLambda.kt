/*
 * Runs one of three jobs that apply the enabled flag, chosen by caseIndex. owner is cast to the
 * view model type each case needs, so a mismatch throws ClassCastException. Case 0 calls
 * ToggleEnabledCall with mode 0, and on success it announces the chat as left and closes the
 * confirm dialog. Case 1 uses mode 1, stores the server's answer on the matching info field and
 * refreshes the conversation list. Any other index writes to the preferences DataStore through
 * LockWriteSuspend.
 */
package app.chat.ui4

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import app.chat.ToggleEnabledCall
import app.chat4.ConversationViewModel
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import app.emoji.sync.LockWriteSuspend
import app.settings.dataStore
import com.mirafen.data.remote.dto.NoForwardsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// Jobs that apply a boolean choice; caseIndex selects the job.
class ConversationToggleLambda(
    private val owner: ViewModel,
    private val enabled: Boolean,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                val self = owner as ChatSearchViewModel
                val uiState = self.uiState
                // The enabled flag is forwarded unchanged, and isProcessing is cleared on both
                // outcomes below.
                when (val result = ErrorMapper.safeCall(ToggleEnabledCall(self.repository, self.chatId, enabled, null, 0))) {
                    is ApiSuccess -> {
                        // Other listeners drop this chat once the call succeeds.
                        self.realtimeBus.leftConversations.tryEmit(self.chatId)
                        uiState.update { state -> state.copy(isProcessing = false, showConfirmDialog = false) }
                    }
                    is ApiError -> {
                        self.toastController.showError(
                            result.message ?: StringResolver.translate(
                                StringResolver.currentLanguage(),
                                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0432\u044b\u0439\u0442\u0438",
                            )
                        )
                        uiState.update { state -> state.copy(isProcessing = false) }
                    }
                }
            }
            1 -> {
                val self2 = owner as ChatSearchViewModel
                when (val result2 = ErrorMapper.safeCall(ToggleEnabledCall(self2.repository, self2.chatId, enabled, null, 1))) {
                    is ApiSuccess -> {
                        // The stored value comes from the server response, not from the enabled
                        // argument, so the UI shows what the server accepted.
                        val isEnabled = (result2.data as NoForwardsResponse).enabled
                        self2.uiState.update { state ->
                            val current = state.info
                            // When info has not loaded, state stays as it is, but the refresh
                            // below still runs.
                            if (current != null) {
                                // Private chats keep this setting in a separate field.
                                val updated = if (current.type == "private") {
                                    current.copy(privateNoForwards = isEnabled)
                                } else {
                                    current.copy(noForwards = isEnabled)
                                }
                                state.copy(info = updated)
                            } else {
                                state
                            }
                        }
                        self2.conversations.refresh(self2.chatId)
                    }
                    is ApiError -> {
                        // Unlike case 0, there is no translated fallback here, so the message is
                        // passed through even when null.
                        self2.toastController.showError(result2.message)
                    }
                }
            }
            else -> {
                (owner as ConversationViewModel).settingsStore.context.dataStore.edit(LockWriteSuspend(enabled, null, 1))
            }
        }
    }
}
