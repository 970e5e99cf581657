/*
 * Dispatches one of six API calls on the same string, chosen by caseIndex; any other index,
 * negative included, falls through to the invite preview.
 */
package app.chat

import app.locale.getString
import com.mirafen.data.remote.dto.ConversationCreatedResponse

/** Набор запросов к API по одной строке-аргументу; выбор по caseIndex. */
internal class ConversationLinkFetch(
    private val caseIndex: Int,
    private val repository: GroupRepository,
    private val inviteLink: String,
) {
    suspend operator fun invoke(): Any = when (caseIndex) {
        0 -> repository.api.usernameCheck(inviteLink)
        1 -> {
            val resp: ConversationCreatedResponse = repository.api.joinByConversationInvite(inviteLink)
            // A join response without a conversation throws IllegalStateException with the server
            // message, or the localized invalid-link text when message is also null.
            resp.conversation ?: error(
                resp.message
                    ?: getString("Ссылка недействительна")
            )
        }
        2 -> repository.api.searchDiscoverable(inviteLink)
        3 -> repository.api.resolveText(inviteLink)
        4 -> repository.api.searchUsers(inviteLink)
        else -> repository.api.getInvitePreview(inviteLink)
    }
}
