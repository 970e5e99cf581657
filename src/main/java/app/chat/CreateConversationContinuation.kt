/*
 * Performs one conversation-related API call chosen by an integer kind and returns its result as
 * Any, so callers must cast it to the type that kind yields.
 */
package app.chat

import app.locale.StringResolver
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.CreatePrivateRequest

// Each kind performs one API call for the given id
private suspend fun createConversation(kind: Int, apiHolder: GroupRepository, otherUserId: Long): Any {
    return when (kind) {
        0 -> {
            apiHolder.api.getConversationInfo(otherUserId, "", null, "")
        }
        1 -> {
            val created = apiHolder.api.createOrGetPrivate(CreatePrivateRequest(otherUserId))
            // With no conversation returned, kind 1 fails with the server's message or a localized
            // fallback.
            created.conversation ?: error(
                created.message ?: StringResolver.localize(StringResolver.currentLocale(), "Не удалось создать чат")
            )
        }
        2 -> {
            apiHolder.api.deleteConversation(otherUserId, "DELETE")
            // Unit gives the delete branch a value like the others.
            Unit
        }
        3 -> {
            apiHolder.api.getInviteLinks(otherUserId)
        }
        4 -> {
            apiHolder.api.joinChat(otherUserId)
                .conversation
                ?: ConversationDto(
                    id = otherUserId,
                    type = "channel"
                )
        }
        5 -> {
            apiHolder.api.getMentionTargets(otherUserId)
        }
        6 -> {
            apiHolder.api.getConversationPreview(otherUserId)
        }
        else -> {
            apiHolder.api.getUnreadMentions(otherUserId)
        }
    }
}
