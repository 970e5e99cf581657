package app.chat4

import com.mirafen.data.remote.dto.ConversationDetailDto

/**
 * Loaded messages of one conversation. [freshAt] is the time the slot was
 * stamped; 0 means unstamped.
 */
data class Slot(
    val messages: List<ChatMessage>,
    val conversation: ConversationDetailDto?,
    val hasMore: Boolean,
    val freshAt: Long
) {
    /**
     * Keeps messages and paging data. Only freshAt resets to 0, so the slot reads as unstamped.
     */
    fun copyUnstamped(): Slot = copy(freshAt = 0)
}
