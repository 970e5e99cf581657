/*
 * Dispatches one of four API calls on two Long ids by caseIndex; any index outside 0–2 unpins a
 * message.
 */
package app.chat

import com.mirafen.data.remote.dto.ReactionRequest

/** Набор (chatId, reactionId)-запросов к API; выбор по caseIndex. */
internal class MessageReactionCall(
    private val caseIndex: Int,
    private val repository: MessageUploader,
    private val chatId: Long,
    private val reactionId: Long,
) {
    suspend operator fun invoke(): Any = when (caseIndex) {
        // Остальные параметры берутся по умолчанию.
        0 -> repository.api.getConversationPage(chatId, null, null, null, reactionId, 60)
        // Here chatId is passed as the emoji set id and reactionId as the emoji id.
        1 -> repository.api.deleteEmoji(setId = chatId, emojiId = reactionId)
        2 -> repository.api.setReaction(chatId, ReactionRequest(reactionId))
        else -> repository.api.unpinMessage(chatId, reactionId)
    }
}
