/*
 * Runs one create request from a ChannelEditorState snapshot and reports back through
 * ChatViewModel.applyResult. Variant 0 creates a channel from name, description, visibility and
 * inviteLink; any other variant creates a group from name, description and the chosen users' ids.
 */
package app.chat6

import app.chat.ChannelRequestCoroutine
import app.error.ErrorMapper

class CreateConversationContinuation(
    private val owner: ChatViewModel,
    private val request: ChannelEditorState,
    private val variant: Int,
) {
    suspend fun execute() {
        val vm = owner
        val repo = vm.repository
        when (variant) {
            0 -> {
                val name = request.name
                val desc = request.description
                val vis = request.visibility
                val invite = request.inviteLink
                val result = ErrorMapper.safeCall {
                    // safeCall turns the channel call into an ApiResult for applyResult.
                    ChannelRequestCoroutine().createChannel(repo, name, desc, vis, invite)
                }
                ChatViewModel.applyResult(vm, result)
            }
            else -> {
                val name = request.name
                val desc = request.description
                val users = request.users
                // Ids keep the order in which users were chosen; with no users chosen, an empty
                // list is sent.
                val memberIds = ArrayList<Long>(users.size)
                for (dto in users) {
                    val id = dto.id
                    memberIds.add(id)
                }
                // createGroup already hands back its failure as a result value.
                val result = run {
                    repo.createGroup(name, desc, memberIds)
                }
                ChatViewModel.applyResult(vm, result)
            }
        }
    }
}
