/*
 * Runs one message-level action against a conversation view model, chosen by an integer kind:
 * cache purge, cancel, reminder cancel, cache removal, delete, or pinned-message reload. Failures
 * are reported through the view model's toast store or through its UI state. The cancel and delete
 * paths reload mentions afterwards whether or not the call failed.
 */
package app.chat4

import app.chat2.ToastController
import app.emoji.sync.MessageRemoveFilter
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper

internal class MessageActionJob(
    private val kind: Int,
    private val viewModel: ConversationViewModel,
    private val messageId: Long,
) {
    suspend fun run() {
        // Kind 5 and every other unmatched value, including negatives, fall through to the
        // pinned-message reload.
        when (kind) {
            0 -> {
                viewModel.offlineCache.purgeExpired(messageId)
            }

            1 -> {
                val result = ErrorMapper.safeCall { viewModel.repo.cancelMessage(messageId) }
                if (result is ApiError) {
                    IndexedName.showMessage(viewModel.toastStore, "Не удалось отменить")
                }
                viewModel.loadMentions()
            }

            2 -> {
                // The wrapped result is discarded, so a failed reminder cancel shows nothing to
                // the user.
                ErrorMapper.safeCall { viewModel.conversationRepo.cancelReminder(messageId, "cancel") }
            }

            3 -> {
                viewModel.offlineCache.mutateMessages(viewModel.conversationId, MessageRemoveFilter(messageId))
            }

            4 -> {
                val result = ErrorMapper.safeCall { viewModel.repo.deleteMessage(messageId) }
                if (result is ApiError) {
                    ToastController.showError(viewModel.toastStore, result.message)
                }
                viewModel.loadMentions()
            }

            else -> {
                val result = ErrorMapper.safeCall { viewModel.repo.loadPins(viewModel.conversationId, messageId) }
                if (result is ApiSuccess) {
                    // The compare-and-set retry keeps a concurrent change to the UI state from
                    // being overwritten; with no conversation loaded, next equals current and the
                    // first attempt succeeds without changing anything.
                    while (true) {
                        val current = viewModel.uiState.value
                        val next =
                            current.conversation?.let { conv ->
                                current.copy(
                                    conversation = conv.copy(pinnedMessages = result.value.pinnedMessages),
                                )
                            } ?: current
                        if (viewModel.uiState.compareAndSet(current, next)) break
                    }
                } else if (result is ApiError) {
                    while (true) {
                        val current = viewModel.uiState.value
                        if (viewModel.uiState.compareAndSet(current, current.copy(error = result.message))) break
                    }
                }
            }
        }
    }
}
