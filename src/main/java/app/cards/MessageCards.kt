package app.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat4.ChatMessage
import app.chat4.PollVoteAction
import app.locale.StringResources
import com.mirafen.data.remote.dto.PollCardDto
import com.mirafen.data.remote.dto.TodoCardDto

/** The cards a message bubble draws in place of plain text (PollVoteContent's body). */
object MessageCards {
    /**
     * A poll: the question and its options. A tap on an option votes through [PollVoteAction]
     * (multiple choice toggles it, a second tap on the single pick takes it back); counts show
     * once the user voted or the poll is closed; "Отменить" takes the vote back (not in quizzes).
     * My picks are the options whose voters hold my token.
     */
    @JvmStatic
    fun PollCard(
        state: ChatMessage,
        poll: PollCardDto,
        chatId: Long?,
        messageId: Long,
        onVote: (List<Int>) -> Unit,
        onDismiss: () -> Unit,
        composer: f1.p_2,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = { PollCard(poll, onVote) }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    @Composable
    private fun PollCard(poll: PollCardDto, onVote: (List<Int>) -> Unit) {
        val mine = poll.options.indices.filter { i -> poll.meToken != null && poll.votes[i.toString()]?.contains(poll.meToken) == true }
        val showCounts = mine.isNotEmpty() || poll.closed
        val total = poll.votes.values.flatten().toSet().size
        Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(poll.question, style = MaterialTheme.typography.titleSmall)
            poll.options.forEachIndexed { i, option ->
                val count = poll.votes[i.toString()]?.size ?: 0
                val vote = PollVoteAction(onVote, poll, ArrayList(mine), i)
                Column(Modifier.fillMaxWidth().clickable(enabled = !poll.closed) { vote.invoke() }.padding(vertical = 4.dp)) {
                    Row { Text((if (i in mine) "✓ " else "") + option + if (showCounts) " · $count" else "") }
                    if (showCounts) LinearProgressIndicator(progress = { if (total == 0) 0f else count.toFloat() / total }, modifier = Modifier.fillMaxWidth())
                }
            }
            if (mine.isNotEmpty() && !poll.quiz && !poll.closed) {
                TextButton(onClick = { onVote(emptyList()) }) { Text(StringResources.localized("Отменить")) }
            }
        }
    }

    /**
     * A to-do list (ComposeRenderAction's body): the title and its items; a tap ticks or unticks an
     * item, and a new item can be added, each where the author lets others do it. Changes go to
     * [onToggle] as (completed, incompleted, appended) item lists.
     */
    @JvmStatic
    fun CardContent(
        state: ChatMessage,
        chatId: Long?,
        messageId: Long,
        onSelect: (Any?) -> Unit,
        onConfirm: () -> Unit,
        onToggle: (List<Int>, List<Int>, List<String>?) -> Unit,
        composer: f1.p_2,
        changed: Int,
    ) {
        val todo = state.card?.todo ?: return
        val content: @Composable () -> Unit = { TodoCard(todo, state.isOwn, onToggle) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    @Composable
    private fun TodoCard(todo: TodoCardDto, isOwn: Boolean, onToggle: (List<Int>, List<Int>, List<String>?) -> Unit) {
        val canTick = isOwn || todo.othersCanComplete
        val newItem = remember { mutableStateOf("") }
        Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(todo.title, style = MaterialTheme.typography.titleSmall)
            for (item in todo.items) {
                val done = !todo.completed[item.id.toString()].isNullOrEmpty()
                Text(
                    (if (done) "☑ " else "☐ ") + item.text,
                    modifier = Modifier.fillMaxWidth().clickable(enabled = canTick) {
                        if (done) onToggle(emptyList(), listOf(item.id), null) else onToggle(listOf(item.id), emptyList(), null)
                    }.padding(vertical = 4.dp),
                )
            }
            if (isOwn || todo.othersCanAppend) {
                Row {
                    OutlinedTextField(newItem.value, { newItem.value = it }, Modifier.weight(1f), singleLine = true,
                        label = { Text(StringResources.localized("Добавить пункт")) })
                    TextButton(onClick = { onToggle(emptyList(), emptyList(), listOf(newItem.value)); newItem.value = "" },
                        enabled = newItem.value.isNotBlank()) { Text("+") }
                }
            }
        }
    }
}
