/*
 * Sends password-reset and channel-creation requests through each repository's api, normalizing
 * raw text first and turning each reply into a user-facing message or the created conversation.
 */
package app.chat

import app.locale.StringResources
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.CreateConversationRequest
import com.mirafen.data.remote.dto.ResetPasswordRequest

internal class ChannelRequestCoroutine {
    suspend fun resetPassword(receiver: AccountRepository, primaryText: String, secondaryText: String, firstArg: String, thirdArg: String): String {
        val request = ResetPasswordRequest(primaryText, secondaryText.trim(), firstArg, thirdArg)
        return receiver.api.resetPassword(request).message
            ?: StringResources.translate(StringResources.currentLanguage(), "Пароль обновлён. Можно войти.")
    }

    suspend fun createChannel(receiver: GroupRepository, primaryText: String, secondaryText: String, firstArg: String?, thirdArg: String): ConversationDto {
        // A blank description or username becomes null; ' @news ' trims to '@news' and then
        // becomes 'news', while a lone '@' ends as null.
        val response = receiver.api.createDirectConversation(
            CreateConversationRequest(
                name = primaryText.trim(),
                description = secondaryText.trim().ifBlank { null },
                type = "channel",
                visibility = firstArg,
                username = thirdArg.trim().ifBlank { null }?.removePrefix("@")?.ifBlank { null }
            )
        )
        // A missing conversation throws IllegalStateException carrying the server message, or a
        // translated fallback if there is none.
        return response.conversation
            ?: error(response.message ?: StringResources.translate(StringResources.currentLanguage(), "Не удалось создать канал"))
    }
}
