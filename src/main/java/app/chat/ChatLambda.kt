package app.chat

import com.mirafen.data.local.db.OutboxEntity

/**
 * Shared body of three lambdas, selected by [kind]:
 *  - 0: upload progress callback; forwards the progress and emits a progress event
 *  - 1: LazyVerticalGrid content built from a list
 *  - 2: LazyColumn content of the invites screen
 */
class ChatLambda(
    val cap1: Any?,
    val cap2: Any?,
    val cap3: Any?,
    val cap4: Any?,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The callback is nullable; without one, only the progress event is emitted.
                val onProgress = cap1 as ((Float) -> Unit)?
                val repo = cap2 as OutboxRepository
                val entity = cap3 as OutboxEntity
                val clientId = cap4 as String
                // p1 must be a Float here, otherwise the cast throws.
                val progress = p1 as Float
                onProgress?.invoke(progress)
                // tryEmit is used because this callback cannot suspend; an event it cannot take at
                // once is not retried.
                repo.eventBus.channel.tryEmit(
                    Progress(entity.conversationId, clientId, progress)
                )
            }
        }
    }
}
