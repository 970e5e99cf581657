/*
 * Runs one action, chosen by variant, for a single chat message through the view model's API and
 * writes the answer into view model state. Every request is wrapped in ErrorMapper.safeCall and
 * branches on ApiSuccess or ApiError. Every branch except variant 1 shows an ApiError message as
 * an error toast through toastStore. Variant 0 refreshes the message, 2 saves it to favorites, 3
 * builds per-user reaction rows, and 1 and every other value load its readers.
 */
package app.chat4

import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class MessageActionContinuation(
    private val variant: Int,
    private val viewModel: ConversationViewModel,
    private val item: ChatMessage,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val messageId = item.id

        when (variant) {
            0 -> {
                // Requests a conversation page with messageId among the query arguments and 1 as
                // the last one, then upserts only the entry whose id matches; if the page lacks
                // it, state stays unchanged.
                when (val result = ErrorMapper.safeCall { viewModel.repo.api.getConversationPage(viewModel.conversationId, null, null, null, messageId, 1) }) {
                    is ApiSuccess -> {
                        result.data.messages.firstOrNull { it.id == messageId }?.let(viewModel::upsertMessage)
                    }
                    is ApiError -> {
                        viewModel.toastStore.showError(result.message)
                    }
                }
            }
            1 -> {
                // loadMessageReaders
                when (val result = ErrorMapper.safeCall { viewModel.repo.api.getMessageReaders(messageId) }) {
                    is ApiSuccess -> {
                        // Only readers changes here; readersMessage is left as it was, and a
                        // failure is dropped without a toast.
                        viewModel.uiState.update { it.copy(readers = result.data) }
                    }
                    is ApiError -> {
                    }
                }
            }
            2 -> {
                // saveToFavorites
                when (val result = ErrorMapper.safeCall { viewModel.repo.api.saveToSaved(messageId) }) {
                    is ApiSuccess -> {
                        // The success text goes through StringResources.translate before it is
                        // shown.
                        viewModel.toastStore.showSuccess(StringResources.translate("Сохранено в Избранное"))
                    }
                    is ApiError -> {
                        viewModel.toastStore.showError(result.message)
                    }
                }
            }

        3 -> {
            when (val result = ErrorMapper.safeCall { viewModel.repo.api.getReactions(messageId) }) {
                is ApiSuccess -> {
                    // A null current user id makes canUnreact false on every row.
                    val currentUserId = viewModel.currentUserStore.getUserId()
                    val styles = viewModel.uiState.value.emojiSets
                    val styleIds = styles.map { it.id }.toSet()
                    val addedIds = mutableSetOf<Long>()
                    val rows = result.data.groups.flatMap { group ->
                        // The first row of a group carries the emoji set id when that set is active and not yet added.
                        val pendingId = group.setId
                        // The conditions short-circuit, so addedIds records an id only after the
                        // set is found missing from emojiSets and active; add returns false for a
                        // repeat, so each set is offered once. Example: two active groups that
                        // both use missing set 7 give 7 to the first group and null to the second.
                        val addStyleId = pendingId?.takeIf {
                            !styleIds.contains(it) && group.setActive && addedIds.add(it)
                        }
                        // Row ids join the emoji id and the user id, so rows from different groups
                        // stay distinct; only index 0 of each group can carry addSetId.
                        group.users.mapIndexed { index, user ->
                            ReactionUserRow(
                                id = "${group.emojiId}-${user.id}",
                                name = user.name,
                                unicode = group.unicode,
                                shortcode = group.shortcode,
                                imageUrl = group.imageUrl,
                                canUnreact = currentUserId != null && user.id == currentUserId,
                                addSetId = if (index == 0) addStyleId else null,
                                avatar = user.avatar,
                                emojiId = group.emojiId,
                            )
                        }
                    }
                    // The message and its rows are stored in one update, so reactionUsersRows
                    // always pairs with reactionUsersMessage.
                    viewModel.uiState.update { it.copy(reactionUsersMessage = item, reactionUsersRows = rows) }
                }
                is ApiError -> {
                    viewModel.toastStore.showError(result.message)
                }
            }
        }
            else -> {
                when (val result = ErrorMapper.safeCall { viewModel.repo.api.getMessageReaders(messageId) }) {
                    is ApiSuccess -> {
                        // Unlike variant 1, this also sets readersMessage and reports failures with
                        // a toast.
                        viewModel.uiState.update { it.copy(readersMessage = item, readers = result.data) }
                    }
                    is ApiError -> {
                        viewModel.toastStore.showError(result.message)
                    }
                }
            }
        }
    }
}
