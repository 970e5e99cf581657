package app.chatexport

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import android.net.Uri
import app.chat.ui4.ActionButtonContent
import app.chat.ui4.ChatMenuLambda

/**
 * The fixed slots of the chat export section (MediaUtils.ChatExportSection), in the order
 * ChatExportComposables holds them: button, cancel, the dialog's confirm and dismiss, its title.
 */
object ChatExportSlots {
    val exportButton: @Composable RowScope.() -> Unit = { ActionButtonContent.action0(this) }
    val cancelButton: @Composable RowScope.() -> Unit = { ActionButtonContent.action1(this) }
    val dialogTitle: @Composable () -> Unit = { ChatMenuLambda.ExportChatItem.invoke(f1.p_2.wrap(currentComposer), 0) }
}

/** The formats ChatExporter writes, in the picker's order, with their file extensions. */
private val exportFormats = listOf("html" to "HTML", "json" to "JSON", "txt" to "TXT")

/** Closes the dialog and asks for the document, named after the chat and the chosen format. */
@Composable
fun ExportConfirmButton(
    showDialog: MutableState<Boolean>,
    format: MutableState<String>,
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    title: String
) {
    TextButton(onClick = {
        showDialog.value = false
        // Characters that file names can't hold become '_'.
        val name = title.ifBlank { "chat" }.replace(Regex("[\\\\/:*?\"<>|]"), "_")
        launcher.launch(name + "." + format.value)
    }, content = { ActionButtonContent.action2(this) })
}

@Composable
fun ExportDismissButton(showDialog: MutableState<Boolean>) {
    TextButton(onClick = { showDialog.value = false }, content = { ActionButtonContent.action3(this) })
}

/** One radio row per export format; the chosen one is held in [format]. */
@Composable
fun ExportFormatPicker(format: MutableState<String>) {
    Column {
        for ((value, label) in exportFormats) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = format.value == value, onClick = { format.value = value })
                Text(label)
            }
        }
    }
}
