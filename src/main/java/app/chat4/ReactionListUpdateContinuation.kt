/*
 * Deletes the given messages one at a time through the API and waits for each request before
 * sending the next. A success removes the message from the offline cache for the view model's
 * chatId. A failure writes the error into uiState and, if the message is no longer listed, puts it
 * back at targetIndex.
 */
package app.chat4

import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ReactionListUpdateContinuation(
    private val items: ArrayList<ChatMessage>,
    private val viewModel: ConversationViewModel,
    private val includeAll: Boolean,
    private val targetIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val result = ErrorMapper.safeCall {
                // deleteForAll is 1 only when includeAll is set and the item is deletable or its
                // own; otherwise null is sent.
                viewModel.repo.api.deleteMessage(
                    messageId = item.id,
                    deleteForAll = if (includeAll && (item.canDelete || item.isOwn)) 1 else null,
                )
            }
            when (result) {
                is ApiSuccess -> {
                    viewModel.offlineCache.removeMessages(viewModel.chatId, listOf(item.id))
                }
                is ApiError -> {
                    // Put the message back at its former position unless it is still listed.
                    viewModel.uiState.update { state ->
                        val currentMessages = state.messages
                        if (currentMessages.any { it.id == item.id }) {
                            state.copy(error = result.message)
                        } else {
                            // Clamped to the list bounds, so targetIndex 10 with 4 messages
                            // appends at 4. Every failed item uses the same index, so a later
                            // failure lands ahead of an earlier one.
                            val insertIndex = targetIndex.coerceIn(0, currentMessages.size)
                            val restored = currentMessages.toMutableList()
                            restored.add(insertIndex, item)
                            state.copy(messages = restored, error = result.message)
                        }
                    }
                }
            }
        }
    }
}
