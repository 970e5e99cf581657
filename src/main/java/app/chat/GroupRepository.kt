package app.chat

import com.mirafen.data.remote.dto.CreateConversationInviteRequest
import com.mirafen.data.remote.dto.CreateGroupRequest
import com.mirafen.data.remote.dto.MuteConversationRequest
import app.locale.currentLanguage
import app.locale.translate

class GroupRepository : BaseNetworkRepository() {
    /**
     * The title is trimmed, and a description that is blank after trimming is sent as null.
     */
    suspend fun createGroup(title: String, description: String, memberIds: ArrayList<Long>) = net {
        val response =
            api.createGroupConversation(
                CreateGroupRequest(
                    title = title.trim(),
                    description = description.trim().takeIf { it.isNotBlank() },
                    participantIds = memberIds,
                ),
            )
        // A server message takes precedence over the local fallback text.
        response.conversation ?: error(response.message ?: translate(currentLanguage(), "Не удалось создать группу"))
    }

    /**
     * A maxUses outside 1..10000, such as 0 or 20000, is sent as null, and so is a blank expiry.
     */
    suspend fun createInviteLink(conversationId: Long, maxUses: Int?, expiresAt: String?) = net {
        api.createInviteLink(
            conversationId,
            CreateConversationInviteRequest(
                maxUses = maxUses?.takeIf { it in 1..10_000 },
                expiresAt = expiresAt?.takeIf { it.isNotBlank() },
            ),
        )
    }

    suspend fun muteConversation(conversationId: Long, mutedUntil: String?, mutePolicy: String) = net {
        api.muteConversation(conversationId, MuteConversationRequest(mutedUntil, mutePolicy))
    }
}
