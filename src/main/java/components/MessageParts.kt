package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.chat4.ChatMessage
import app.chat4.MessageStatus
import app.locale.StringResources
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.ReplyToDto
import downloads.AttachmentLoader
import kotlinx.coroutines.launch
import media.AttachmentOpener
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The parts the recovered bubble body (app.chat4.MessageContent) draws, written from its calls: each takes the
 * composer the body runs in and draws through a compiled composable lambda (the composer and flags as its arguments).
 */
object MessageParts {
    private val timeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /** The app's one loader, resolved from the Hilt graph by the first bubble. */
    @JvmStatic
    var attachmentLoader: AttachmentLoader? = null

    @Suppress("UNCHECKED_CAST")
    private fun draw(composer: f1.p_2, content: @Composable () -> Unit) =
        (content as (Composer, Int) -> Unit)(composer.real, 0)

    @JvmStatic
    fun tappable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick = onClick)

    /** A photo or video (drawn in the media rows); other files are listed by name. */
    @JvmStatic
    fun isMediaAttachment(attachment: AttachmentDto): Boolean = attachment.type == "image" || attachment.type == "video"

    /** The author's avatar beside the name (avatar.UserAvatar; size in dp). */
    @JvmStatic
    fun Avatar(url: String?, name: String?, modifier: Modifier?, size: Int, flag: Boolean, composer: f1.p_2, changed: Int, defaults: Int) =
        avatar.UserAvatar.show(url, name, modifier, size.toFloat(), flag, composer, 0, defaults)

    /** The quoted message: its text on one line; a tap jumps to it. */
    @JvmStatic
    fun ReplyPreview(replyTo: ReplyToDto, textColor: Long, onClick: () -> Unit, isCompact: Boolean, composer: f1.p_2, changed: Int) =
        draw(composer) {
            Text(
                "↩ " + (replyTo.content ?: ""), maxLines = 1, style = MaterialTheme.typography.bodySmall,
                color = Color(textColor.toULong()).copy(alpha = 0.75f), modifier = Modifier.clickable(onClick = onClick),
            )
        }

    /**
     * An attachment by name: a voice message or audio file is drawn by the recovered audio row
     * (AppHelpers.AudioAttachmentItem); a photo or video opens the viewer ([onClick]); another file opens its menu: open it
     * with another app or share it ([opener]), or save it to Downloads ([loader]); the outcome is told in a toast.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    fun Attachment(
        attachment: AttachmentDto, textColor: Long, opener: AttachmentOpener, loader: AttachmentLoader, onClick: () -> Unit,
        isSticker: Boolean, hasOthers: Boolean, onLongPress: (() -> Unit)?, composer: f1.p_2, changed: Int, defaults: Int,
    ) = draw(composer) {
        val label = "📎 " + (attachment.name ?: attachment.type)
        val style = MaterialTheme.typography.bodySmall
        if (attachment.type == "audio" || attachment.isVoice) {
            // A voice message or audio file: the recovered row with its play button, over the app's one player
            // (the one the root's mini player shows).
            val player = (LocalContext.current as com.mirafen.MainActivity).audioPlayer
            sa.AppHelpers.AudioAttachmentItem(attachment, player, textColor, f1.p_2.wrap(currentComposer), 0)
        } else if (isMediaAttachment(attachment)) {
            Text(label, style = style, color = Color(textColor.toULong()), modifier = Modifier.clickable(onClick = onClick))
        } else {
            val open = remember { mutableStateOf(false) }
            Box {
                Text(label, style = style, color = Color(textColor.toULong()),
                    modifier = Modifier.combinedClickable(onLongClick = onLongPress) { open.value = true })
                FileMenu(attachment, opener, loader, open)
            }
        }
    }

    @Composable
    private fun FileMenu(attachment: AttachmentDto, opener: AttachmentOpener, loader: AttachmentLoader, open: androidx.compose.runtime.MutableState<Boolean>) {
        val context = LocalContext.current
        val toast = app.toast.rememberToastController()
        val scope = rememberCoroutineScope()
        val busy = remember { mutableStateOf(false) }
        val title = attachment.name ?: StringResources.localized("Открыть")
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            for ((label, mode) in listOf("Открыть" to 0, "Поделиться" to 1)) {
                DropdownMenuItem(text = { Text(StringResources.localized(label)) }, enabled = !busy.value, onClick = {
                    open.value = false
                    busy.value = true
                    scope.launch { opener.run(this, mode, attachment, busy, context, title, toast) }
                })
            }
            DropdownMenuItem(text = { Text(StringResources.localized("Сохранить")) }, onClick = {
                open.value = false
                scope.launch {
                    if (loader.save(attachment).isSuccess) toast.showSuccess(StringResources.translate("Сохранено в Загрузки"))
                    else toast.showError(StringResources.translate("Не удалось сохранить"))
                }
            })
        }
    }

    /** The text with its footer under it, at the end. */
    @JvmStatic
    fun TextWithFooter(measureState: Any?, text: n1.a_2, footer: n1.a_2, composer: f1.p_2, changed: Int) = draw(composer) {
        Column {
            text.invoke(currentComposer, 0)
            Box(Modifier.align(Alignment.End)) { footer.invoke(currentComposer, 0) }
        }
    }

    /** The time, "изменено" for an edited message and the delivery state (✓ sent, ✓✓ read, ⏱ sending, ! failed). */
    @JvmStatic
    fun MessageFooter(message: ChatMessage, textColor: Long, onReactionClick: () -> Unit, messageKey: String?, onEditClick: (() -> Unit)?, composer: f1.p_2, changed: Int) =
        draw(composer) {
            val time = timeFormat.format(Instant.ofEpochMilli(message.createdAt).atZone(ZoneId.systemDefault()))
            val delivery = when (message.status) {
                MessageStatus.SENDING -> " ⏱"
                MessageStatus.FAILED -> " !"
                MessageStatus.SENT -> if (message.isOwn && message.readReceipt == "read") " ✓✓" else if (message.isOwn) " ✓" else ""
            }
            val edited = if (message.editedAt != null) StringResources.localized("изменено") + " " else ""
            Text(edited + time + delivery, style = MaterialTheme.typography.labelSmall, color = Color(textColor.toULong()).copy(alpha = 0.7f))
        }
}
