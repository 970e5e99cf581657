package app.chat

import com.mirafen.data.remote.dto.BlockUserRequest

/**
 * Suspend call of one api endpoint taking a single id; [kind] selects which one.
 */
class BlockUserContinuation(
    val holder: ApiHolder,
    val userId: Long,
    val kind: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val api = holder.api
        // Only kind 0 wraps the id in a request body; any kind above 2 unblocks the user.
        return when (kind) {
            0 -> api.blockUser(BlockUserRequest(userId))
            1 -> api.deleteReminder(userId)
            2 -> api.terminateSession(userId)
            else -> api.unblockUser(userId)
        }
    }
}
