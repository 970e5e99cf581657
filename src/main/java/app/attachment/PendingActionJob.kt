package app.attachment

import app.interaction.PendingAction
import app.interaction.UserAction
import kotlinx.coroutines.CoroutineScope

class PendingActionJob(
    private val owner: ActionOwner,
    private val action: UserAction,
    private val stage: Int,
) {
    /**
     * Stage 0 forwards the action as it is, and other stages wrap it. A null handler drops it.
     */
    suspend fun run(scope: CoroutineScope) {
        when (stage) {
            0 -> {
                // Forward the action as it is
                owner.actionHandler?.invoke(action)
            }
            else -> {
                // Forward the action wrapped as pending
                owner.actionHandler?.invoke(PendingAction(action))
            }
        }
    }
}
