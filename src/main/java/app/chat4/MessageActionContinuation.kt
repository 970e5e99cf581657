package app.chat4

import app.chat2.ToastController
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Runs one message action chosen by variant: 0 refreshes the message, 1 and other values load
 * readers, 2 bookmarks, 3 loads reaction users.
 */
class MessageActionContinuation(
    private val variant: Int,
    private val viewModel: ConversationViewModel,
    private val item: ChatMessage,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val messageId = item.id

        when (variant) {
            0 -> {
                when (val result = ErrorMapper.safeCall { viewModel.repo.api.getMessage(messageId) }) {
                    is ApiSuccess -> {
                        viewModel.upsertMessage(result.data)
                    }
                    is ApiError -> {
                        ToastController.showError(viewModel.toastStore, result.message)
                    }
                }
            }
            1 -> {
                // loadMessageReaders
                when (val result = ErrorMapper.safeCall { viewModel.repo.api.getMessageReaders(messageId) }) {
                    is ApiSuccess -> {
                        // Only readersMessage changes here; readersTarget is left as it was, and a
                        // failure is dropped without a toast.
                        viewModel.uiState.update { it.copy(readersMessage = result.data) }
                    }
                    is ApiError -> {
                    }
                }
            }
            2 -> {
                // saveToFavorites
                when (val result = ErrorMapper.safeCall { viewModel.repo.api.bookmarkMessage(messageId) }) {
                    is ApiSuccess -> {
                        ToastController.showSuccess(viewModel.toastStore, "Сохранено в Избранное")
                    }
                    is ApiError -> {
                        ToastController.showError(viewModel.toastStore, result.message)
                    }
                }
            }

        3 -> {
            when (val result = ErrorMapper.safeCall { viewModel.repo.api.getMessageReactionUsers(messageId) }) {
                is ApiSuccess -> {
                    val currentUserId = viewModel.currentUserStore.currentUserId()
                    val styles = viewModel.uiState.value.emojiSets
                    val styleIds = styles.map { it.id }.toSet()
                    val addedIds = mutableSetOf<Long>()
                    val rows = result.data.groups.flatMap { group ->
                        // The first row of a group carries the emoji set id when that set is active and not yet added.
                        val pendingId = group.setId
                        val addStyleId = pendingId?.takeIf {
                            // addedIds.add runs last, so a set id is recorded only once it passes
                            // the other checks. Only the first active, not yet present group of a
                            // set gets the id. An inactive group cannot block a later active group
                            // of the same set.
                            !styleIds.contains(it) && group.setActive && addedIds.add(it)
                        }
                        group.users.mapIndexed { index, user ->
                            ReactionUserRow(
                                id = "${group.emojiId}-${user.id}",
                                user = user.name,
                                emoji = group.unicode,
                                emojiShortcode = group.shortcode,
                                emojiImageUrl = group.imageUrl,
                                mine = currentUserId != null && user.id == currentUserId,
                                styleId = if (index == 0) addStyleId else null,
                                avatarUrl = user.avatar,
                                pendingId = group.emojiId,
                            )
                        }
                    }
                    // Target and rows are set in one update, so the sheet never shows rows for a
                    // different message.
                    viewModel.uiState.update { it.copy(reactionsTarget = item, recentReactionCards = rows) }
                }
                is ApiError -> {
                    ToastController.showError(viewModel.toastStore, result.message)
                }
            }
        }
            else -> {
                when (val result = ErrorMapper.safeCall { viewModel.repo.api.getMessageReaders(messageId) }) {
                    is ApiSuccess -> {
                        // Unlike variant 1, this also sets readersTarget and reports failures with
                        // a toast.
                        viewModel.uiState.update { it.copy(readersTarget = item, readersMessage = result.data) }
                    }
                    is ApiError -> {
                        ToastController.showError(viewModel.toastStore, result.message)
                    }
                }
            }
        }
    }
}
