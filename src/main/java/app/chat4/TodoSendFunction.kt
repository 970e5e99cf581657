package app.chat4

import com.mirafen.data.remote.dto.MessageCardDto
import com.mirafen.data.remote.dto.TodoCardDto
import com.mirafen.data.remote.dto.TodoItemDto
import com.mirafen.data.remote.dto.TodoItemSendDto
import com.mirafen.data.remote.dto.TodoSendDto
import kotlinx.serialization.json.Json

class TodoSendFunction(
    private val receiver: ConversationViewModel
) : (String, List<String>, Boolean, Boolean) -> Unit {
    override operator fun invoke(text: String, items: List<String>, allowToggle: Boolean, allowAdd: Boolean) {
        val s = text.trim()
        val list = items.map { it.trim() }.filter { it.isNotEmpty() }.take(30)
        // An empty title or no remaining items returns silently, with no toast.
        if (s.isEmpty() || list.isEmpty()) {
            return
        }
        // Item ids are one-based positions after filtering, so blank entries leave no gaps: a,
        // blank, b gives ids 1 and 2.
        val send = TodoSendDto(title = s, items = list.mapIndexed { index, itemText -> TodoItemSendDto(index + 1, itemText) }, othersCanAppend = allowAdd, othersCanComplete = allowToggle)
        // The JSON is passed as the last argument, whereas the poll sender passes it fourth and
        // null last.
        receiver.sendCardMessage(s, "todo", MessageCardDto(todo = TodoCardDto(
                title = s,
                items = send.items.map { todoItemSendDto -> TodoItemDto(todoItemSendDto.id, todoItemSendDto.text) },
                othersCanComplete = allowToggle,
                othersCanAppend = allowAdd
            )),
            null,
            Json.encodeToString(TodoSendDto.serializer(), send)
        )
    }
}
