/*
 * Defers one membership or invite-link API call for a chat and user, chosen by kind.
 */
package app.chat

import com.mirafen.data.remote.dto.AddMemberRequest
import com.mirafen.data.remote.dto.TransferOwnerRequest

internal class MemberActionJob(
    private val kind: Int,
    private val owner: GroupRepository,
    private val chatId: Long,
    private val userId: Long,
) {
    /**
     * Kinds 0 to 4 add, unban, remove, delete an invite link and transfer ownership; any other
     * kind regenerates an invite link.
     */
    suspend operator fun invoke() = when (kind) {
        0 -> owner.api.addMembers(chatId, AddMemberRequest(userId))
        1 -> owner.api.unbanUser(chatId, userId)
        2 -> owner.api.removeMember(chatId, userId)
        3 -> owner.api.deleteInviteLink(chatId, userId)
        4 -> owner.api.transferOwnership(chatId, TransferOwnerRequest(userId))
        else -> owner.api.regenerateInviteLink(chatId, userId)
    }
}
