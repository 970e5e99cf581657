/*
 * Copies a remote or local file into the shared Downloads folder, under a Parlora subfolder, and
 * returns the new Uri inside a Result. Both public entry points switch to Dispatchers.IO, build a
 * cleaned file name and a MIME type, and hand an InputStream to saveToDownloads. saveToDownloads
 * uses MediaStore on Android Q and later and writes the file directly on earlier versions.
 * saveFromUrlAsync downloads with the supplied OkHttpClient and uses the caller's MIME type, while
 * copyFromStreamAsync accepts only file URIs and guesses the type from the name.
 */
package app.chat.ui3

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.regex.Pattern

class MediaSaver(val context: Context, val http: OkHttpClient) {

    private fun sanitizeFileName(
        requestedFileName: String?,
        url: String,
        mimeType: String?,
    ): String {
        val rawName = requestedFileName
            ?.substringAfterLast('/')
            ?.takeIf { it.isNotBlank() }
            ?: url.substringBefore('?').substringAfterLast('/')
                .takeIf { it.isNotBlank() }
            ?: "parlora-file"
        // Every character other than a letter, digit, dot, underscore, hyphen or space becomes
        // "_", so "my:file?.png" becomes "my_file_.png"; a result that trims to blank falls back
        // to "parlora-file".
        val safeBaseName = Pattern.compile("""[^\p{L}\p{N}._\- ]""").matcher(rawName)
            .replaceAll("_")
            .trim()
            .ifBlank { "parlora-file" }
        // A name with a dot keeps its own extension and is cut to 120 chars; otherwise the base is
        // cut to 100 and an extension from mimeType is appended, with "bin" when none is found.
        if (safeBaseName.contains('.')) return safeBaseName.take(120)
        val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(mimeType)
            ?: "bin"
        return "${safeBaseName.take(100)}.$extension"
    }

    private fun guessMimeType(
        url: String,
        fileNameOrUrl: String?,
    ): String {
        // The query is dropped and the text lowercased, so "Report.PDF?dl=1" yields extension
        // "pdf"; a name with no dot yields an empty extension.
        val cleanValue = (fileNameOrUrl ?: url).substringBefore('?').lowercase(Locale.ROOT)
        val extension = cleanValue.substringAfterLast('.', "")
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: when (extension) {
                "pdf" -> "application/pdf"
                "doc", "docx" -> "application/msword"
                "zip" -> "application/zip"
                "txt" -> "text/plain"
                else -> "application/octet-stream"
            }
    }

    private fun fileFromUri(uri: String): File? {
        val parsed = Uri.parse(uri)
        // Only file URIs pass; content or http URIs and missing or zero-length files return null,
        // which copyFromStreamAsync turns into an "unsupported srcUri" error.
        if (parsed.scheme != "file") return null
        val file = parsed.path?.let(::File) ?: return null
        return file.takeIf { it.exists() && it.length() > 0L }
    }

    private fun saveToDownloads(
        sanitizedName: String,
        mimeType: String,
        stream: InputStream,
    ): Uri {
        val resolver = context.contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, sanitizedName)
                put(MediaStore.Downloads.MIME_TYPE, mimeType)
                put(
                    MediaStore.Downloads.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + "/Parlora",
                )
                // The entry stays pending while bytes are written and is switched to 0 only after
                // the copy succeeds.
                put(MediaStore.Downloads.IS_PENDING, 1)
            }
            val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val uri = resolver.insert(collection, values)
                ?: throw IOException("MediaStore Downloads insert failed")
            try {
                resolver.openOutputStream(uri)?.use { output -> stream.copyTo(output) }
                    ?: throw IOException("openOutputStream failed")
                values.clear()
                values.put(MediaStore.Downloads.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
                return uri
            } catch (error: Exception) {
                // On any failure after the insert, the partial row is deleted, and errors from the
                // delete are swallowed so the original exception is rethrown.
                runCatching { resolver.delete(uri, null, null) }
                throw error
            }
        }

        // Before Q the file goes straight to public Downloads/Parlora, and outputStream truncates
        // any existing file with the same name.
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val folder = File(downloadsDir, "Parlora").apply { mkdirs() }
        val target = File(folder, sanitizedName)
        target.outputStream().use { output -> stream.copyTo(output) }
        return Uri.fromFile(target)
    }

    suspend fun saveFromUrlAsync(
        fileName: String,
        fileUrl: String,
        mimeType: String,
    ): Result<Uri> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder().url(fileUrl).get().build()
            // use closes the response only after saveToDownloads has finished copying the body
            // stream, so the copy must complete inside this block.
            http.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("empty body")
                saveToDownloads(sanitizeFileName(fileName, fileUrl, mimeType), mimeType, body.byteStream())
            }
        }
    }

    suspend fun copyFromStreamAsync(
        fileName: String,
        fileUrl: String,
        srcUri: String,
    ): Result<Uri> = withContext(Dispatchers.IO) {
        runCatching {
            val sourceUri = fileFromUri(srcUri) ?: throw IOException("unsupported srcUri")
            // fileName is non-null, so the type comes from fileName's extension and fileUrl is not
            // consulted here.
            val mimeType = guessMimeType(fileUrl, fileName)
            val sanitized = sanitizeFileName(fileName, fileUrl, mimeType)
            sourceUri.inputStream().use { input ->
                saveToDownloads(sanitized, mimeType, input)
            }
        }
    }
}
