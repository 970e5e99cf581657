package downloads

import app.chat.ui3.MediaSaver
import com.mirafen.data.remote.dto.AttachmentDto

/** The bubble's attachment loader, one for the app: saves a message's file to Downloads through MediaSaver. */
class AttachmentLoader(@JvmField val saver: MediaSaver) {
    suspend fun save(attachment: AttachmentDto): Result<*> =
        saver.saveFromUrlAsync(fileName = attachment.name.orEmpty(), fileUrl = attachment.url, mimeType = attachment.mimeType.orEmpty())
}
