/*
 * Downloads an attachment through MediaSaver, ends the busy state, then hands the saved Uri to
 * another app. Mode 0 opens it through a VIEW chooser and any other mode shares it through a SEND
 * chooser. A failed download and a failed launch each show a different translated error through
 * the ToastController.
 */
package app.chat4

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.chat.ui3.MediaSaver
import app.chat2.ToastController
import app.locale.StringResolver
import app.locale.StringResources
import com.mirafen.data.remote.dto.AttachmentDto
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.attachmentActionJob(
    mode: Int,
    mediaSaver: MediaSaver,
    attachment: AttachmentDto,
    busyState: MutableState<Boolean>,
    context: Context,
    chooserTitle: String,
    messageSink: ToastController
) {
    val result = mediaSaver.saveFromUrlAsync(fileUrl = attachment.url, fileName = attachment.name.orEmpty(), mimeType = attachment.mimeType.orEmpty())
    // The busy flag is cleared before the result is checked, so the success path and both error
    // paths all end the busy state.
    busyState.value = false
    if (result.isSuccess) {
        var uri: Uri = result.getOrThrow()
        // Any exception thrown while building or launching the chooser is caught here and reported
        // by onFailure, so it does not escape the coroutine.
        var outcome = kotlin.runCatching {
            var mimeType = attachment.mimeType
            var intent = if (mode != 0) {
                (Intent("android.intent.action.SEND"))
            } else {
                (Intent("android.intent.action.VIEW"))
            }
            // A null or blank mime type falls back to the wildcard type, so the chooser still
            // lists apps when the attachment carries no usable type.
            var shareMimeType = (if (mimeType == null) {
                "*/*"
            } else {
                var nonBlankMimeType = mimeType.takeIf { it.isNotBlank() }
                (nonBlankMimeType ?: "*/*")
            })
            if (mode == 0) {
                intent.setDataAndType(uri, shareMimeType)
                // The value is FLAG_GRANT_READ_URI_PERMISSION (1) combined with
                // FLAG_ACTIVITY_NEW_TASK (268435456). The first lets the receiving app read the
                // Uri, and the second lets startActivity work from a non-Activity context.
                intent.addFlags(1 or 268435456)
                var chooser = Intent.createChooser(intent, chooserTitle)
                context.startActivity(chooser)
            } else {
                intent.setType(shareMimeType)
                intent.putExtra("android.intent.extra.STREAM", uri)
                intent.putExtra("android.intent.extra.SUBJECT", chooserTitle)
                // The share path adds only the read grant and no new-task flag, unlike the view
                // path.
                intent.addFlags(1)
                var chooser = Intent.createChooser(
                    intent,
                    StringResolver.localize(StringResolver.currentLanguage(), "Поделиться")
                )
                context.startActivity(chooser)
            }
        }
        outcome.onFailure {
            var msg = if (mode == 0) {
                "Нет приложения для открытия"
            } else {
                "Не удалось поделиться"
            }
            messageSink.showError(StringResources.translate(msg))
        }
    } else {
        messageSink.showError(StringResources.translate("Не удалось скачать файл"))
    }
}
