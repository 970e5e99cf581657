/*
 * Gives one message's reaction list, with nullable actorId and emojiId that either may be absent.
 */
package realtime

import com.mirafen.data.remote.dto.ReactionDto as MessageReactionDto

data class MessageReactionUpdated(
    val conversationId: Long,
    val messageId: Long,
    val reactions: List<MessageReactionDto>,
    val actorId: Long?,
    val emojiId: Long?,
) : CallEvent
