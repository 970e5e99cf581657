/*
 * Supplies the save, forward and copy entries of an attachment's dropdown menu. Each entry passes
 * the same constructor-held attachment, coroutine scope, navigator, toast controller and the two
 * shared boolean states to a helper that does the work. The menu holds no state of its own, so any
 * progress or result reporting goes through those MutableState flags and the toast controller
 * passed in.
 */
package app.chat4

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.chat.ui3.MediaSaver
import app.chat2.ToastController
import app.linkpreview.ActionLauncher
import app.navigation.Navigator
import com.mirafen.data.remote.dto.AttachmentDto
import kotlinx.coroutines.CoroutineScope

/**
 * All fields are fixed for one attachment, so a menu for another attachment needs a new instance.
 */
class AttachmentDropdownContent(
    private val scope: CoroutineScope,
    private val navigator: Navigator,
    private val attachment: AttachmentDto,
    private val context: Context,
    private val mediaUrl: String,
    private val snackbarHost: ToastController,
    private val sendingState: MutableState<Boolean>,
    private val deletingState: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.Content() {
        DropdownMenuItem(
            text = { Text("Сохранить") },
            onClick = {
                MediaSaver.save(context, mediaUrl, attachment, scope, sendingState, deletingState, navigator, snackbarHost)
            },
            leadingIcon = { Icon(Icons.Filled.Download, contentDescription = null) }
        )
        // Forwarding goes through ActionLauncher rather than MediaSaver and takes no context or
        // URL, only the attachment itself.
        DropdownMenuItem(
            text = { Text("Переслать") },
            onClick = {
                ActionLauncher.forward(navigator, scope, sendingState, deletingState, attachment, snackbarHost)
            },
            leadingIcon = { Icon(Icons.Filled.Share, contentDescription = null) }
        )
        DropdownMenuItem(
            text = { Text("Копировать") },
            onClick = {
                MediaSaver.copy(context, mediaUrl, attachment, scope, sendingState, deletingState, navigator, snackbarHost)
            },
            leadingIcon = { Icon(Icons.Filled.ContentCopy, contentDescription = null) }
        )
    }
}
