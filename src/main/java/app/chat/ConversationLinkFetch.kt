package app.chat

import app.locale.localized
import com.mirafen.data.remote.dto.ConversationCreatedResponse

/** Набор запросов к API по одной строке-аргументу; выбор по caseIndex. */
internal class ConversationLinkFetch(
    private val caseIndex: Int,
    private val repository: GroupRepository,
    private val inviteLink: String,
) {
    /**
     * Any caseIndex outside 0..4, negatives included, falls through to getInvitePreview.
     */
    suspend operator fun invoke(): Any = when (caseIndex) {
        0 -> repository.api.checkConversationUsername(inviteLink)
        1 -> {
            val resp: ConversationCreatedResponse = repository.api.joinConversationByCode(inviteLink)
            // A null conversation throws IllegalStateException with the server message, or the
            // localized fallback when message is null.
            resp.conversation ?: error(
                resp.message
                    ?: "Ссылка недействительна".localized()
            )
        }
        2 -> repository.api.searchConversations(inviteLink)
        3 -> repository.api.resolveConversation(inviteLink)
        4 -> repository.api.searchUsers(inviteLink)
        else -> repository.api.getInvitePreview(inviteLink)
    }
}
