package app.chat

import com.mirafen.data.remote.dto.CreateScheduledRequest
import com.mirafen.data.remote.dto.ToggleTodoRequest

/**
 * Every argument is passed to fetchMessages unchanged, including null anchorId or cursor.
 */
internal class FetchMessagesAction(private val repository: MessagesRepository, private val chatId: Long, private val query: String, private val anchorId: Long?, private val cursor: String?) {
    suspend operator fun invoke(): Any? =
        repository.api.fetchMessages(chatId, query, anchorId, cursor)
}

/**
 * kind and sendAt may be null and are sent as given.
 */
internal class CreateScheduledAction(private val repository: ChatRepository, private val chatId: Long, private val text: String, private val kind: String?, private val sendAt: Long?) {
    suspend operator fun invoke(): Any? =
        repository.api.createScheduled(chatId, CreateScheduledRequest(text, kind, sendAt))
}

internal class ToggleTodoAction(private val repository: ChatRepository, private val chatId: Long, private val completedIds: List<String>, private val uncompletedIds: List<String>, private val toggledId: String?) {
    /**
     * A non-null toggledId is wrapped in a one-element list. A null one leaves that field null.
     */
    suspend operator fun invoke(): Any? =
        repository.api.toggleTodo(
            chatId,
            ToggleTodoRequest(completedIds, uncompletedIds, toggledId?.let { listOf(it) })
        )
}
