/*
 * Holds one immutable snapshot of the chat screen: paging flags, the loaded message window,
 * composer text and selection, voice recording, search filters, pickers, multi-select and reader
 * lists. Besides the raw fields, it derives a display title and the peer's online status, and
 * filters realtime messages against the loaded window. A changed state is a new instance built by
 * copy, as withoutMediaViewer shows.
 */
package app.chat4

import app.attachment3.LastSeenFormatter
import app.locale.StringResources
import com.mirafen.data.remote.dto.ConversationDetailDto
import com.mirafen.data.remote.dto.ReadersResponse
import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.EmojiSetDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ScheduledMessageDto

/**
 * Only discoverMessages has a default, so every direct constructor call must pass all the other
 * fields.
 */
data class ChatUiState(
    val loading: Boolean,
    val loadingMore: Boolean,
    val hasMore: Boolean,
    val hasMoreAfter: Boolean,
    val loadingNewer: Boolean,
    val skipAutoScrollKey: String?,
    val sending: Boolean,
    val conversation: ConversationDetailDto?,
    val messages: List<ChatMessage>,
    val input: String,
    val inputSelectionStart: Int,
    val inputSelectionEnd: Int,
    val replyingTo: ChatMessage?,
    val editing: ChatMessage?,
    val scheduled: List<ScheduledMessageDto>,
    val attachments: List<MessageAttachment>,
    val photoOriginal: Boolean,
    val recording: Boolean,
    val recordSeconds: Int,
    val recordBars: List<Float>,
    val typingNames: List<String>,
    val recordingNames: List<String>,
    val peerLastSeenAt: String?,
    val nowMs: Long,
    val mediaViewer: Pair<List<app.chat.ui3.MediaItem>, Int>?,
    val scrollToMessageId: Long?,
    val highlightedMessageId: Long?,
    val unreadBeforeMessageId: Long?,
    val searchOpen: Boolean,
    val searchQuery: String,
    val searchMatchIds: List<Long>,
    val searchCursor: Int,
    val emojiPickerOpen: Boolean,
    val recentEmoji: List<String>,
    val emojiSets: List<EmojiSetDto>,
    val recentReactionCards: List<EmojiCardDto>,
    val quickReactionCards: List<EmojiCardDto>,
    val reactionPickerMessage: ChatMessage?,
    val reactionUsersMessage: ChatMessage?,
    val reactionUsersRows: List<ReactionUserRow>,
    val mdPreviewOpen: Boolean,
    val mentionSuggestions: List<MemberDto>,
    val members: List<MemberDto>,
    val fromCache: Boolean,
    val error: String?,
    val forwardSources: List<ChatMessage>,
    val forwardTargets: List<ConversationDto>,
    val selectMode: Boolean,
    val selectedMessageIds: Set<Long>,
    val pinSheetOpen: Boolean,
    val readersMessage: ChatMessage?,
    val readers: ReadersResponse?,
    val searchType: String,
    val searchFromUserId: Long?,
    val searchFromDate: String,
    val searchToDate: String,
    val unreadMentionsCount: Int,
    val reminderMessage: ChatMessage?,
    val discoverMessages: List<Any?> = emptyList(),
) {
    /**
     * Realtime messages that may join the window: while newer pages are not loaded
     * (hasMoreAfter), only those not newer than the newest sent message shown, so no gap opens.
     */
    fun filterMessagesAfterLastSent(incoming: List<ChatMessage>): List<ChatMessage> {
        // With no newer pages left to load, the window already reaches the latest message, so
        // every incoming message may join.
        if (!hasMoreAfter) return incoming
        // Without any SENT message in the window there is no bound, and the incoming list passes
        // through unfiltered. For example, with hasMoreAfter set, sent ids 10 and 12, and incoming
        // ids 11 and 13, lastSentId is 12 and only 11 is kept.
        val lastSentId = messages.filter { it.status == MessageStatus.SENT }.maxOfOrNull { it.id } ?: return incoming
        return incoming.filter { it.id <= lastSentId }
    }

    val conversationTitle: String
        get() = if (conversation?.type == "saved") {
            // A "saved" conversation always gets this fixed translated label, whatever its name.
            StringResources.translate("Избранное")
        } else {
            // This fallback label is also used while conversation is still null.
            conversation?.name ?: StringResources.translate("Беседа")
        }

    // A private chat's peer counts as online if last seen less than 180 seconds ago.
    val isPeerOnline: Boolean
        get() = conversation?.let { conv ->
            if (conv.type != "private") return@let false
            // Only a positive parsed value counts. With nowMs 1_000_000 and a last-seen time of
            // 900_000, the gap is 100 seconds, so the peer is online. The result changes only when
            // a new state carries a fresh nowMs.
            val lastSeenMs = LastSeenFormatter.parseTimestamp(peerLastSeenAt)
            lastSeenMs > 0 && (nowMs - lastSeenMs) / 1000.0 < 180.0
        } ?: false

    // The composer's recovered actions (ChatActionAdapter) read the input under these names.
    val text: String get() = input
    // These aliases have getters only, so a change to the selection must copy inputSelectionStart
    // and inputSelectionEnd.
    val selectionStart: Int get() = inputSelectionStart
    val selectionEnd: Int get() = inputSelectionEnd
    val replyTo: ChatMessage? get() = replyingTo

    // ViewModelActions kind 0 closes the media viewer from Java, which can't name copy's defaults.
    fun withoutMediaViewer(): ChatUiState = copy(mediaViewer = null)
}
