/*
 * Builds the composable row for one entry of a conversation's message list, chosen by the entry's
 * type. A message row gathers its inputs from several sources: the ChatUiState snapshot,
 * neighbouring entries for visual grouping, the selection set and the installed sticker sets. It
 * then hands them to StickerPickerMessageBubble together with callbacks that forward each user
 * action to the ConversationViewModel. The items list and the index passed to renderItem must
 * describe the same list, because neighbours are looked up by position.
 */
package app.chat4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.chat.ui.DaySeparator
import app.chat.ui.UnreadDividerPill
import app.chat.ui.isGroupedWith
import app.locale.StringResources

/**
 * Renders one item of a conversation's message list: either a day separator, the
 * "new messages" divider, or a [MessageItem] rendered via [StickerPickerMessageBubble].
 */
class StickerPickerItemRenderer(
    private val uiState: State<ChatUiState>,
    private val onOpenMedia: State<(ChatMessage) -> Unit>,
    private val installedStickerSetIds: HashSet<Long>,
    private val items: List<ListItem>,
    private val messages: List<ChatMessage>,
    private val selectedMessageIds: Set<Long>,
    private val navigator: ChatNavigator,
    private val viewModel: ConversationViewModel,
) {
    /**
     * Reads uiState.value during composition, so a state change recomposes the row with fresh
     * flags. Only items[index] must be in range, because getOrNull treats a missing neighbour as
     * none.
     */
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        when (val item = items[index]) {
            is DayItem -> DaySeparator(StringResources.resolve(item.label))
            is UnreadDivider -> UnreadDividerPill()
            is MessageItem -> {
                val message = item.message
                val isOwn = message.isOwn
                val state = uiState.value
                val conversation = state.conversation
                val isGroup = conversation?.type == "group"
                // Forwarding is allowed when no conversation is loaded. Otherwise private and
                // saved chats ignore noforwards, and a private chat with peerNoforwards allows
                // only own messages. For example, a group with noforwards=true gives false, and a
                // peer's message in a private chat with peerNoforwards=true gives false.
                val canForward = conversation == null ||
                    ((conversation.type == "private" || conversation.type == "saved" || !conversation.noforwards) &&
                        (conversation.type != "private" || !conversation.peerNoforwards || isOwn))

                // prev may be a day separator, the unread divider or null at index 0, and
                // isGroupedWith receives it as it is. In groups the sender name appears only where
                // isGroupedWith reports no grouping with prev.
                val prev = items.getOrNull(index - 1)
                val showSenderName = isGroup && !isGroupedWith(prev, message)
                val groupedWithPrev = isGroupedWith(prev, message)

                // A following separator, a divider or the end of the list leaves next null, so
                // groupedWithNext is false.
                val next = items.getOrNull(index + 1) as? MessageItem
                val groupedWithNext = next != null && isGroupedWith(item, next.message)
                // Unlike the sender name, the avatar flag ignores grouping and is set for every
                // incoming message in a group.
                val showSenderAvatar = isGroup && !isOwn

                val isHighlighted = state.highlightedMessageId == message.id
                // The bubble receives the query only while search is active, so stale query text
                // is not shown after search closes.
                val searchQuery = if (state.searchActive) state.searchQuery else null
                val canPin = state.conversation?.canPin == true
                val conversationType = state.conversation?.type
                val isSelected = message.id in selectedMessageIds
                // A message counts as failed when any message of its group is in the failed set.
                val isFailed = message.groupMessageIds.ifEmpty { listOf(message.id) }
                    .any { it in state.failedMessageIds }

                // Offer installing the sticker's set only for an active, non-system set
                // that is not the current user's own and not installed yet.
                val currentUserId = viewModel.userSession.currentUserId()
                // Only the first attachment is examined, and a null currentUserId skips the
                // authorship check entirely.
                val stickerSetToInstall = if (message.type == "sticker") {
                    val stickerDto = message.attachments.firstOrNull()
                    val setId = stickerDto?.setId
                    if (stickerDto != null && setId != null && stickerDto.setActive && !stickerDto.setSystem &&
                        !(currentUserId != null && stickerDto.setAuthorId == currentUserId) &&
                        setId !in installedStickerSetIds
                    ) setId else null
                } else {
                    null
                }

                // Each lambda captures this row's message. onReact reads defaultReaction from
                // uiState when tapped, not when composed.
                StickerPickerMessageBubble(
                    message = message,
                    showSenderName = showSenderName,
                    navigator = navigator,
                    onSetReaction = { target, emoji -> viewModel.setReaction(target, emoji) },
                    onSwipeReply = { viewModel.startReply(message) },
                    onStickerPack = { setId -> viewModel.ensureStickerSet(setId) },
                    onDelete = { viewModel.deleteMessage(message) },
                    onMediaClick = { onOpenMedia.value(message) },
                    onForward = { viewModel.forwardMessage(message) },
                    onRemoveReaction = { viewModel.removeReaction(message) },
                    isHighlighted = isHighlighted,
                    searchQuery = searchQuery,
                    onEdit = { newText -> viewModel.editMessage(message, newText) },
                    onTapClick = { viewModel.handleTapClick(message) },
                    onSeen = { viewModel.markSeen(message) },
                    onTranslate = { viewModel.translate(message) },
                    quickReactions = state.quickReactions,
                    recentEmojis = state.recentEmojis,
                    favoriteEmojis = state.favoriteEmojis,
                    onReact = { viewModel.reactToMessage(message, uiState.value.defaultReaction) },
                    onVoiceToText = { viewModel.voiceToText(message) },
                    onOpenDiscussion = { viewModel.loadDiscussion(message) },
                    onCopy = { viewModel.copyMessage(message) },
                    onPin = { viewModel.togglePin(message) },
                    onSave = { viewModel.saveMessage(message) },
                    onRetry = { viewModel.retrySend(message) },
                    canPin = canPin,
                    isSelected = isSelected,
                    conversationType = conversationType,
                    isFailed = isFailed,
                    selectionMode = state.selectionMode,
                    onCancelUpload = { viewModel.cancelUpload(message) },
                    onVideoMessageFinished = { viewModel.markVideoMessagePlayed(message) },
                    onInstallStickerSet = viewModel::installSetFromChip,
                    canForward = canForward,
                    currentUserId = viewModel.userSession.currentUserId(),
                    onUpdateComment = { text -> viewModel.updateComment(message, text) },
                    onLongPress = { viewModel.enterSelectionMode(message.id) },
                    onShowReactionPopup = { x, y, size -> viewModel.showReactionPopup(message, x, y, size) },
                    onUpdateMediaGroup = { caption -> viewModel.updateCaption(message, caption) },
                    stickerSetToInstall = stickerSetToInstall,
                    onSelect = if (message.id > 0L) {
                        { viewModel.toggleSelection(message) }
                    } else {
                        // Messages with an id of zero or below get no selection handler, so they
                        // cannot be toggled into the selection.
                        null
                    },
                    messages = messages,
                    groupedWithPrev = groupedWithPrev,
                    groupedWithNext = groupedWithNext,
                    showSenderAvatar = showSenderAvatar,
                )
            }
        }
    }
}
