/*
 * Sends a new role for one member of a conversation through the repository's API client.
 */
package app.chat

import com.mirafen.data.remote.dto.ChangeRoleRequest

private suspend fun changeRole(
    apiHolder: GroupRepository,
    conversationId: Long,
    userId: Long,
    role: String
) {
    apiHolder.api.changeMemberRole(conversationId, userId, ChangeRoleRequest(role))
}
