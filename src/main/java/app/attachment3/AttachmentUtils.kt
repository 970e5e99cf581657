/*
 * Maps attachment metadata to captions, icons and size strings for display.
 * choosePrimaryAttachment picks one attachment from a list, and getAttachmentLabel turns an
 * attachment into a caption. getAttachmentIcon chooses an icon from the MIME type and falls back
 * to the file extension through extensionCategories. formatFileSize and formatOneDecimal build
 * readable sizes. Every visible string is resolved through StringResolver with the current
 * language, so the output follows that language.
 */
package app.attachment3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AudioFile
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.FolderZip
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.TableChart
import androidx.compose.ui.graphics.vector.ImageVector
import app.locale.StringResolver
import com.mirafen.data.remote.dto.AttachmentDto
import java.util.Locale

object AttachmentUtils {
    /**
     * Keys are lowercase and have no dot. getAttachmentIcon reads this map only when the MIME type
     * matches none of its rules.
     */
    val extensionCategories = mapOf(
        "txt" to app.attachment3.AttachmentCategory.TEXT,
        "rtf" to app.attachment3.AttachmentCategory.TEXT,
        "md" to app.attachment3.AttachmentCategory.TEXT,
        "doc" to app.attachment3.AttachmentCategory.TEXT,
        "docx" to app.attachment3.AttachmentCategory.TEXT,
        "odt" to app.attachment3.AttachmentCategory.TEXT,
        "xls" to app.attachment3.AttachmentCategory.TABLE,
        "xlsx" to app.attachment3.AttachmentCategory.TABLE,
        "ods" to app.attachment3.AttachmentCategory.TABLE,
        "csv" to app.attachment3.AttachmentCategory.TABLE,
        "tsv" to app.attachment3.AttachmentCategory.TABLE,
        "zip" to app.attachment3.AttachmentCategory.ARCHIVE,
        "rar" to app.attachment3.AttachmentCategory.ARCHIVE,
        "7z" to app.attachment3.AttachmentCategory.ARCHIVE,
        "tar" to app.attachment3.AttachmentCategory.ARCHIVE,
        "gz" to app.attachment3.AttachmentCategory.ARCHIVE,
        "bz2" to app.attachment3.AttachmentCategory.ARCHIVE
    )

    // Prefers an image, then a non-voice video, then audio or voice, then a file, else the first attachment.
    fun choosePrimaryAttachment(attachments: List<com.mirafen.data.remote.dto.AttachmentDto>): com.mirafen.data.remote.dto.AttachmentDto {
        // Throws NoSuchElementException on an empty list, because first() is the last fallback. A
        // voice attachment typed video is skipped by the video rule and picked up by the
        // audio-or-voice rule.
        return attachments.firstOrNull { it.type == "image" }
            ?: attachments.firstOrNull { it.type == "video" && !it.isVoice }
            ?: attachments.firstOrNull { it.type == "audio" || it.isVoice }
            ?: attachments.firstOrNull { it.type == "file" }
            ?: attachments.first()
    }

    fun getAttachmentLabel(dto: com.mirafen.data.remote.dto.AttachmentDto?): String {
        // A null attachment yields an empty caption rather than a placeholder.
        if (dto == null) return ""
        
        // Voice is checked before type, so a voice attachment gets this caption whatever its type
        // is.
        if (dto.isVoice) return StringResolver.translate(StringResolver.currentLanguage(), "Голосовое сообщение")
        
        return when (dto.type) {
            "image" -> StringResolver.translate(StringResolver.currentLanguage(), "Фото")
            "video" -> if (dto.round) StringResolver.translate(StringResolver.currentLanguage(), "Видеосообщение") else StringResolver.translate(StringResolver.currentLanguage(), "Видео")
            "audio" -> StringResolver.translate(StringResolver.currentLanguage(), "Аудио")
            "file" -> dto.name?.takeIf { it.isNotBlank() } ?: StringResolver.translate(StringResolver.currentLanguage(), "Файл")
            else -> dto.name?.takeIf { it.isNotBlank() } ?: StringResolver.translate(StringResolver.currentLanguage(), "Вложение")
        }
    }

    fun getAttachmentIcon(mimeType: String?, fileName: String?): ImageVector {
        // Lowercasing with Locale.US keeps matching independent of the device locale. A null MIME
        // type becomes empty and matches no rule.
        val mime = (mimeType ?: "").lowercase(Locale.US)
        // A name with no dot gives an empty extension, e.g. "README" gives "", which has no map
        // entry and ends as FILE. "a.tar.gz" gives "gz".
        val extension = fileName?.lowercase(Locale.US)?.substringAfterLast('.', "")

        val category = when {
            mime.startsWith("image/") -> app.attachment3.AttachmentCategory.IMAGE
            mime.startsWith("video/") -> app.attachment3.AttachmentCategory.VIDEO
            mime.startsWith("audio/") -> app.attachment3.AttachmentCategory.AUDIO
            mime.startsWith("text/") -> app.attachment3.AttachmentCategory.TEXT
            // Substring tests are loose and the first matching branch wins, so the text rules
            // outrank the table and archive rules.
            mime.contains("word") || mime.contains("opendocument.text") || mime.contains("rtf") -> app.attachment3.AttachmentCategory.TEXT
            mime.contains("excel") || mime.contains("spreadsheet") || mime.contains("csv") -> app.attachment3.AttachmentCategory.TABLE
            mime.contains("zip") || mime.contains("rar") || mime.contains("7z") || mime.contains("tar") ||
            mime.contains("gzip") || mime.contains("compressed") -> app.attachment3.AttachmentCategory.ARCHIVE
            // PDF is tested before the extension fallback, so a PDF's file name is never
            // consulted.
            mime.contains("pdf") -> app.attachment3.AttachmentCategory.FILE
            else -> extensionCategories[extension] ?: app.attachment3.AttachmentCategory.FILE
        }

        // This when is exhaustive over the category enum, so a new category needs a new icon
        // branch here.
        return when (category) {
            app.attachment3.AttachmentCategory.IMAGE -> Icons.Outlined.Image
            app.attachment3.AttachmentCategory.VIDEO -> Icons.Outlined.Movie
            app.attachment3.AttachmentCategory.AUDIO -> Icons.Outlined.AudioFile
            app.attachment3.AttachmentCategory.TEXT -> Icons.Outlined.Description
            app.attachment3.AttachmentCategory.TABLE -> Icons.Outlined.TableChart
            app.attachment3.AttachmentCategory.ARCHIVE -> Icons.Outlined.FolderZip
            app.attachment3.AttachmentCategory.FILE -> Icons.Outlined.InsertDriveFile
        }
    }

    fun formatFileSize(size: Long?): String {
        // A null size is shown as zero bytes.
        val value = size ?: 0L
        return when {
            value < 1024 -> "${StringResolver.translate(StringResolver.currentLanguage(), "%s Б")}".format(value)
            // Kilobytes are truncated, not rounded: 1536 bytes is 1.5, shown as 1.
            value < 1024 * 1024 -> "${StringResolver.translate(StringResolver.currentLanguage(), "%s КБ")}".format((value / 1024.0).toInt())
            // Megabytes and gigabytes keep one decimal, e.g. 1572864 bytes gives 1.5, or 1,5 in
            // ru. The leading space is part of the translated unit key.
            value < 1024 * 1024 * 1024 -> "${formatOneDecimal(value / (1024.0 * 1024.0))}${StringResolver.translate(StringResolver.currentLanguage(), " МБ")}"
            else -> "${formatOneDecimal(value / (1024.0 * 1024.0 * 1024.0))}${StringResolver.translate(StringResolver.currentLanguage(), " ГБ")}"
        }
    }

    fun formatOneDecimal(value: Double): String {
        // Locale.US always yields a dot, and the next line swaps it for a comma only for ru, e.g.
        // 2.345 becomes "2.3" or "2,3".
        val rounded = ("%.1f".format(java.util.Locale.US, value))
        return if (StringResolver.currentLanguage() == "ru") rounded.replace('.', ',') else rounded
    }
}
