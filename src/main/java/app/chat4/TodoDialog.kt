package app.chat4

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.chat.ui2.ScreenContentLambda
import app.locale.StringResources

/**
 * The attach menu's "Список дел". The dialog that held the recovered form is lost: this one keeps the
 * form's states, lays out its body ([ScreenContentLambda] 2: title, items one a line, "Другие отмечают",
 * "Другие дописывают") over them and hands "Отправить" to [TodoSendFunction], which drops blank items and
 * sends nothing without a title or an item.
 */
@Composable
fun TodoDialog(viewModel: ConversationViewModel, onDismiss: () -> Unit) {
    val title = remember { mutableStateOf<Any?>("") }
    val items = remember { mutableStateOf<Any?>("") }
    val othersTick = remember { mutableStateOf<Any?>(false) }
    val othersAdd = remember { mutableStateOf<Any?>(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(StringResources.localized("Список дел")) },
        text = { ScreenContentLambda(title, items, othersTick, othersAdd).invoke(f1.p_2.wrap(currentComposer), 0) },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                TodoSendFunction(viewModel).invoke(title.value as String, (items.value as String).lines(),
                    othersTick.value as Boolean, othersAdd.value as Boolean)
            }) { Text(StringResources.localized("Отправить")) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(StringResources.localized("Отмена")) } },
    )
}
