package app.attachment2

import android.content.Context
import app.attachment3.AttachmentUtils
import app.locale.StringResolver
import java.util.Locale

/**
 * Refuses videos over the server's upload limit before any byte is sent, so the user gets the
 * size message at once instead of a failed upload.
 */
class AttachmentSizeChecker(context: Context) {
    private val resolver = AttachmentResolver(context)

    /**
     * Throws IllegalStateException with the localized "too large" text for a video over
     * [MAX_VIDEO_BYTES]. Other files, and videos of unknown size, pass.
     */
    fun checkSize(attachment: OutgoingAttachment) {
        val isVideo = attachment.isVideo || attachment.mimeType.lowercase(Locale.ROOT).startsWith("video/")
        if (!isVideo) return
        // Asked of the file itself: a compressed or copied attachment may carry a stale size.
        val size = resolver.getSize(attachment.uri)
        if (size <= MAX_VIDEO_BYTES) return
        val text = StringResolver.translate(StringResolver.currentLanguage(), "Видео слишком большое (%1\$s). Максимум %2\$s.")
        throw IllegalStateException(text.format(AttachmentUtils.formatFileSize(size), AttachmentUtils.formatFileSize(MAX_VIDEO_BYTES)))
    }

    companion object {
        const val MAX_VIDEO_BYTES = 100L * 1024 * 1024
    }
}
