/*
 * Runs one message action on a ConversationViewModel when invoked, chosen by the integer kind.
 * Each branch either rewrites uiState through update or launches suspend work in viewModelScope.
 * Any kind outside 0 to 16 toggles the user's own reaction, the same as kind 9. Every path returns
 * Unit.
 */
package app.chat4

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Message action of the conversation screen; [kind] picks which action runs.
 */
class ChatActionLambda(
    val viewModel: ConversationViewModel,
    val message: ChatMessage,
    val kind: Int
) : Function0<Any?> {
    /**
     * Takes the arguments in the other order and fixes kind to 15, so this constructor only builds
     * the open-forwarded-chat action.
     */
    constructor(message: ChatMessage, viewModel: ConversationViewModel) : this(viewModel, message, 15)

    /**
     * Kinds 8 and 16 return early when clientId or user is null; the early return still yields
     * Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Read receipts load only for the user's own messages in conversations whose type
                // is "group"; otherwise nothing happens.
                if (viewModel.uiState.value.conversation?.type == "group" && message.isOwn) {
                    viewModel.viewModelScope.launch { viewModel.loadReadReceipts(message) }
                }
            }
            1 -> {
                // Ids of 0 are dropped before selecting, so a group made only of id-0 messages
                // leaves the selection untouched.
                val ids = viewModel.messageGroupOf(message).map { it.id }.filter { it != 0L }
                if (ids.isNotEmpty()) {
                    viewModel.uiState.update { st ->
                        val next = st.selectedMessageIds.toMutableSet()
                        // Any already selected id unselects the whole group.
                        val anySel = ids.any { it in next }
                        // Adding is capped at 20 ids in total: with 19 selected and a new group of
                        // 2, 21 exceeds 20 and nothing is added; selectMode then follows whether
                        // any id remains selected.
                        if (anySel) next.removeAll(ids.toSet())
                        else if (next.size + ids.size <= 20) next.addAll(ids)
                        st.copy(selectedMessageIds = next, selectMode = next.isNotEmpty())
                    }
                }
            }
            2 -> {
                val ids = viewModel.messageGroupOf(message).map { it.id }.filter { it != 0L }
                if (ids.isNotEmpty()) {
                    // Replaces the whole selection with this group, with no cap and no toggling,
                    // unlike kind 1.
                    viewModel.uiState.update { it.copy(selectMode = true, selectedMessageIds = ids.toSet()) }
                }
            }
            // Editing starts only for the user's own messages with a positive id.
            3 -> { if (message.id > 0L && message.isOwn) viewModel.viewModelScope.launch { viewModel.editMessageGroup(message) } }
            4 -> {
                val replyId = message.id
                // Setting replyingTo clears editing, so reply and edit never coexist; kind 6
                // clears replyingTo the same way.
                viewModel.uiState.update {
                    it.copy(replyingTo = message, editing = null)
                }
                // The current input is sent to cloudDrafts with the reply target only when that id
                // is positive.
                if (replyId > 0L) viewModel.cloudDrafts.postMessage(viewModel.conversationId, replyId, viewModel.uiState.value.input)
            }
            5 -> {
                viewModel.uiState.update {
                    it.copy(reactionPickerMessage = message)
                }
            }
            6 -> {
                // Null content becomes empty text. The cursor goes to the end of the text, so
                // content "hi" sets both selection ends to 2.
                val text = message.content.orEmpty()
                viewModel.uiState.update {
                    it.copy(
                        editing = message,
                        input = text,
                        inputSelectionStart = if (text.isEmpty()) 0 else text.length,
                        inputSelectionEnd = if (text.isEmpty()) 0 else text.length,
                        replyingTo = null
                    )
                }
            }
            7 -> {
                // One timestamp is taken before the update, so every message reset here shares the
                // same createdAt.
                val now = System.currentTimeMillis()
                // Every own message that is not SENT and has a non-blank clientId is reset to
                // SENDING, not just this one, before retrySend runs.
                viewModel.uiState.update { st ->
                    val updated = st.messages.map { m ->
                        if (m.isOwn && m.status != MessageStatus.SENT && !m.clientId.isNullOrBlank())
                            m.copy(status = MessageStatus.SENDING, createdAt = now)
                        else m
                    }
                    st.copy(messages = updated)
                }
                viewModel.viewModelScope.launch { viewModel.retrySend(message) }
            }
            8 -> {
                // Nothing happens without a clientId or when the message is already SENT.
                val clientId = message.clientId ?: return Unit
                if (message.status != MessageStatus.SENT) {
                    // Every message with this clientId leaves the state first; discard is then
                    // skipped if chatRepository is null.
                    viewModel.uiState.update { s -> s.copy(messages = s.messages.filter { !(it.clientId == clientId) }) }
                    viewModel.viewModelScope.launch { viewModel.chatRepository?.discard(clientId) }
                }
            }
            9 -> viewModel.toggleMyReaction(message)
            10 -> {
                val state = viewModel.uiState.value
                // Picks the first recent reaction card; otherwise the "heart" emoji of the first
                // system set, or else that set's first emoji. If none exists, nothing is toggled.
                val defaultReactionCard = state.recentReactionCards.firstOrNull()
                    ?: state.emojiSets.firstOrNull { it.isSystem }?.emojis.orEmpty().let { systemEmojis ->
                        systemEmojis.firstOrNull { it.shortcode == "heart" } ?: systemEmojis.firstOrNull()
                    }
                defaultReactionCard?.let { viewModel.toggleReaction(message, it.emojiId) }
            }
            11 -> { if (message.id > 0L) viewModel.viewModelScope.launch { viewModel.pinMessage(message) } }
            // Unlike pin and unpin, deletion is launched whatever the id's sign.
            12 -> { val id = message.id; viewModel.viewModelScope.launch { viewModel.deleteMessagesByIds(listOf(id)) } }
            13 -> viewModel.forwardMessages(listOf(message))
            14 -> { if (message.id > 0L) viewModel.viewModelScope.launch { viewModel.unpinMessage(message) } }
            // Does nothing when forwardedFrom is null.
            15 -> message.forwardedFrom?.let { fwd -> viewModel.viewModelScope.launch { viewModel.openForwardedChat(fwd) } }
            16 -> {
                val sender = message.user ?: return Unit
                // A null isChannel counts as not a channel. The menu also needs a sender other
                // than the current user and a conversation whose type is not "channel".
                if (sender.isChannel != true) {
                    val myId = viewModel.currentUserStore.getUserId()
                    if (sender.id != myId && viewModel.uiState.value.conversation?.type != "channel")
                        viewModel.viewModelScope.launch { viewModel.openUserAvatarMenu(sender) }
                }
            }
            else -> viewModel.toggleMyReaction(message)
        }
        return Unit
    }
}
