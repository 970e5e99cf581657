/*
 * Shows a personal invite's QR image, code and link with copy, share and replace buttons, as a
 * two-argument function whose first argument is the composer. invoke wraps Content in a composable
 * lambda and runs it in that composer. Content keeps a local confirmation flag, so the replace
 * button only opens a dialog, and onRotate runs only from that dialog's confirm button. Every
 * visible label goes through localized.
 */
package personal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.locale.StringResources.localized

/**
 * The personal invite card's content: its QR code, code and link, with copy, share and replace. Replacing
 * asks first, since the old link and QR code stop working.
 */
class PersonalInviteContent(
    val rotating: Boolean,
    val onRotate: ng.a_2,
    val qrBitmap: ImageBitmap?,
    val code: String,
    val onCopyCode: ng.a_2,
    val url: String,
    val onCopyLink: ng.a_2,
    val onShare: ng.a_2,
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // A first argument of any other type makes this cast throw ClassCastException.
        val composer = composerArg as f1.p_2
        val content: @Composable () -> Unit = { Content() }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, 0)
        // Returning Unit fits the (Any?, Any?) -> Any? shape the class implements.
        return Unit
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Content() {
        // Plain remember, not rememberSaveable, so an open dialog is lost when the activity is
        // recreated.
        var confirmRotate by remember { mutableStateOf(false) }
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(localized("QR-код приглашения"), style = MaterialTheme.typography.titleMedium)
            // A null bitmap, which QrCodes gives for an empty text, skips the image while the code
            // and link still show.
            if (qrBitmap != null) {
                Image(qrBitmap, contentDescription = localized("QR-код приглашения"), modifier = Modifier.size(200.dp))
            }
            Text(code, style = MaterialTheme.typography.headlineSmall, fontFamily = FontFamily.Monospace)
            Text(url, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            // FlowRow moves buttons to a new line when all four don't fit the card's width.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                TextButton(onClick = { onCopyCode() }) { Text(localized("Копировать")) }
                TextButton(onClick = { onCopyLink() }) { Text(localized("Копировать ссылку")) }
                TextButton(onClick = { onShare() }) { Text(localized("Поделиться")) }
                // While rotating is true the dialog cannot be opened, but a dialog that is already
                // open still calls onRotate on confirm.
                TextButton(onClick = { confirmRotate = true }, enabled = !rotating) { Text(localized("Сменить код")) }
            }
        }
        // The dialog sits outside the Column because AlertDialog opens its own window and takes no
        // space in the card's layout.
        if (confirmRotate) {
            // Every exit clears confirmRotate, and confirm clears it before calling onRotate, so
            // the dialog is already gone when the rotation starts.
            AlertDialog(
                onDismissRequest = { confirmRotate = false },
                confirmButton = {
                    TextButton(onClick = { confirmRotate = false; onRotate() }) { Text(localized("Сменить код")) }
                },
                dismissButton = { TextButton(onClick = { confirmRotate = false }) { Text(localized("Отмена")) } },
                text = { Text(localized("Старая ссылка и QR-код перестанут работать. Продолжить?")) },
            )
        }
    }
}
