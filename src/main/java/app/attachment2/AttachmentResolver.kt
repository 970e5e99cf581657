package app.attachment2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * Turns picked `content://` and `file://` URIs into what an upload needs: a file name, a MIME
 * type, a size and a request body that streams the bytes.
 */
class AttachmentResolver(context: Context) {
    val appContext: Context = context.applicationContext ?: context

    /** Name and size as the provider reports them; a size of -1 means unknown. */
    data class FileMeta(val fileName: String, val size: Long)

    /** Name, MIME type and size of [uri], with the image and video flags set from the type. */
    fun readMetadata(uri: Uri): OutgoingAttachment {
        val meta = queryMeta(uri)
        val mime = resolveMimeType(uri, meta.fileName)
        return OutgoingAttachment(
            uri,
            meta.fileName,
            mime,
            isImage = mime.startsWith("image/"),
            isVideo = mime.startsWith("video/"),
            size = meta.size,
        )
    }

    fun queryMeta(uri: Uri): FileMeta {
        var name: String? = null
        var size = -1L
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // A provider that refuses the query still leaves the path and stream fallbacks below.
            runCatching {
                appContext.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { c ->
                    if (c.moveToFirst()) {
                        val nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (nameIndex >= 0 && !c.isNull(nameIndex)) name = c.getString(nameIndex)
                        val sizeIndex = c.getColumnIndex(OpenableColumns.SIZE)
                        if (sizeIndex >= 0 && !c.isNull(sizeIndex)) size = c.getLong(sizeIndex)
                    }
                }
            }
        } else if (uri.scheme == ContentResolver.SCHEME_FILE || uri.scheme == null) {
            val file = uri.path?.let { File(it) }
            if (file != null && file.isFile) size = file.length()
        }
        if (size < 0) size = descriptorLength(uri)
        val fileName = name?.takeIf { it.isNotBlank() }
            ?: uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() }
            ?: "file"
        return FileMeta(fileName, size)
    }

    /** Byte count of [uri], or -1 when neither the provider nor the descriptor knows it. */
    fun getSize(uri: Uri): Long = queryMeta(uri).size

    fun resolveMimeType(uri: Uri): String = resolveMimeType(uri, queryMeta(uri).fileName)

    private fun resolveMimeType(uri: Uri, fileName: String): String {
        val reported = runCatching { appContext.contentResolver.getType(uri) }.getOrNull()
        if (!reported.isNullOrBlank() && reported != "application/octet-stream") return reported
        val extension = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        // The platform map can be empty (as under Robolectric), so the JDK's table is asked next.
        return extension.takeIf { it.isNotEmpty() }?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
            ?: URLConnection.guessContentTypeFromName(fileName)
            ?: reported
            ?: "application/octet-stream"
    }

    /**
     * Streams [uri] anew on every write, so a retried request sends the whole file again. A
     * negative [contentLength] is sent as unknown (chunked).
     */
    fun openBody(uri: Uri, contentType: String?, contentLength: Long): RequestBody {
        val resolver = appContext.contentResolver
        val mediaType = contentType?.toMediaTypeOrNull()
        return object : RequestBody() {
            override fun contentType() = mediaType

            override fun contentLength(): Long = if (contentLength >= 0) contentLength else -1L

            override fun writeTo(sink: BufferedSink) {
                val input = resolver.openInputStream(uri) ?: throw IOException("cannot open $uri")
                input.source().use { sink.writeAll(it) }
            }
        }
    }

    fun createRequestBody(uri: Uri, size: Long, mimeType: String): RequestBody = openBody(uri, mimeType, size)

    private fun descriptorLength(uri: Uri): Long =
        runCatching {
            appContext.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length }
        }.getOrNull() ?: -1L
}
