package app.chat

import com.mirafen.data.remote.dto.CreateScheduledRequest
import com.mirafen.data.remote.dto.ToggleTodoRequest

/**
 * sendAt may be null and is sent as given.
 */
internal class CreateScheduledAction(private val repository: GroupRepository, private val chatId: Long, private val text: String, private val kind: String, private val sendAt: Long?) {
    suspend operator fun invoke(): Any? =
        repository.api.createScheduledMessage(chatId, CreateScheduledRequest(text, kind, sendAt))
}

/**
 * A present toggledId goes out as a one-element list, and null is sent as null.
 */
internal class ToggleTodoAction(private val repository: GroupRepository, private val chatId: Long, private val completedIds: List<Int>, private val uncompletedIds: List<Int>, private val toggledId: String?) {
    suspend operator fun invoke(): Any? =
        repository.api.toggleTodo(
            chatId,
            ToggleTodoRequest(completedIds, uncompletedIds, toggledId?.let { listOf(it) })
        )
}
