package app.chat4

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.locale.StringResources

/**
 * The attach menu's "Опрос". The dialog that held the recovered form is lost: this one keeps the
 * form's states, lays out [PollFormContent] over them and hands "Отправить" to [PollSendFunction], which
 * checks the poll itself (an empty question or fewer than two options: its own message).
 */
@Composable
fun PollDialog(viewModel: ConversationViewModel, onDismiss: () -> Unit) {
    val options = remember { mutableStateListOf("", "") }
    val question = remember { mutableStateOf("") }
    val quiz = remember { mutableStateOf(false) }
    val correct = remember { mutableStateOf(0) }
    val anonymous = remember { mutableStateOf(false) }
    val multiple = remember { mutableStateOf(false) }
    // The form shows its hint by what PollSendFunction would accept.
    val valid = question.value.isNotBlank() && options.map { it.trim() }.filter { it.isNotEmpty() }.distinct().size >= 2
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(StringResources.localized("Опрос")) },
        text = { PollFormContent(options, valid, question, quiz, correct, anonymous, multiple).invoke() },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                // Its parameters are, in order: question, options, multiple, quiz, the quiz's answers, anonymous.
                PollSendFunction(viewModel).invoke(question.value, options.toList(), multiple.value, quiz.value,
                    listOf(correct.value), anonymous.value)
            }) { Text(StringResources.localized("Отправить")) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(StringResources.localized("Отмена")) } },
    )
}
