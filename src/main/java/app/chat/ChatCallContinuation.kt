/*
 * Maps an integer call index to one conversation-scoped chat API request and returns its result,
 * so callers choose the operation by number.
 */
package app.chat

import app.auth.MinChatApi as ChatApi
import com.mirafen.data.remote.dto.ScheduledListResponse
import com.mirafen.data.remote.dto.VotePollRequest

internal suspend fun ChatApi.runChatCall(conversationId: Long, callIdx: Int): Any? {
    // Any index outside 0 to 11, including a negative one, falls through to uninstallEmojiSet.
    return when (callIdx) {
        0 -> votePoll(conversationId, VotePollRequest(options = emptyList()))
        1 -> deleteEmojiSet(conversationId)
        2 -> removeReaction(conversationId)
        3 -> deleteScheduledMessage(conversationId)
        4 -> installEmojiSet(conversationId)
        5 -> getReactions(conversationId)
        6 -> getScheduledMessages(conversationId).scheduled
        7 -> {
            // The explicit Unit gives this branch a fixed result whatever markConversationRead
            // returns.
            markConversationRead(conversationId)
            Unit
        }
        8 -> getConversationPage(conversationId, null, null, 1, null, null)
        9 -> getMessageReaders(conversationId)
        10 -> saveToSaved(conversationId)
        11 -> sendScheduledNow(conversationId)
        else -> uninstallEmojiSet(conversationId)
    }
}
