/*
 * Stores images and videos in the device's shared MediaStore collections. The companion derives a
 * display name and MIME type from a URL, then writes an input stream as a new entry. On Android 10
 * and later that entry is created pending, and it is deleted if the copy fails. save only moves to
 * the IO dispatcher and delegates to SaveToGalleryJob, handing it this instance, whose context and
 * http properties are public.
 */
package app.chat.ui3

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaSaver2(val context: Context, val http: okhttp3.OkHttpClient) {

    companion object {

        /**
         * Example: with name null, url ".../a/photo?sz=2" and mime "image/png", the candidate is
         * "photo". It has no dot, so the result is "photo.png".
         */
        fun resolveFileName(suggestedName: String?, url: String, mime: String?, isVideo: Boolean): String {
            // Falls back to the last URL segment, then to a default name
            val candidate = suggestedName?.substringAfterLast('/')?.takeIf { it.isNotBlank() }
                ?: run {
                    val base = url.substringBefore('?').substringAfterLast('/').takeIf { it.isNotBlank() }
                    base ?: if (isVideo) "minchat-video" else "minchat-image"
                }

            // Every character other than a letter, digit, dot, underscore, hyphen or space becomes
            // an underscore, so "a:b?.png" turns into "a_b_.png".
            val cleaned = candidate.replace(Regex("[^\\p{L}\\p{N}._\\- ]"), "_").trim()
            val base = if (cleaned.isBlank()) (if (isVideo) "minchat-video" else "minchat-image") else cleaned
            // Any dot counts as an existing extension, so a name like "v1.2" is returned without a
            // MIME-based extension.
            if (base.contains('.')) return base

            // When MimeTypeMap knows no extension for mime, the fallback depends only on isVideo.
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
                ?: (if (isVideo) "mp4" else "jpg")
            return "$base.$ext"
        }

        /**
         * Picks the type from the path suffix after dropping the query and lowercasing, so
         * "clip.MOV?t=1" gives "video/quicktime". Unknown suffixes fall back on isVideo.
         */
        fun resolveMimeType(url: String, isVideo: Boolean): String {
            val p = url.substringBefore('?').lowercase()
            return when {
                p.endsWith(".png") -> "image/png"
                p.endsWith(".webp") -> "image/webp"
                p.endsWith(".gif") -> "image/gif"
                p.endsWith(".mp4") -> "video/mp4"
                p.endsWith(".webm") -> "video/webm"
                p.endsWith(".mov") -> "video/quicktime"
                isVideo -> "video/mp4"
                else -> "image/jpeg"
            }
        }

        fun writeToMediaStore(context: Context, name: String, mime: String, isVideo: Boolean, stream: InputStream) {
            val resolver = context.contentResolver
            val collection: Uri = if (isVideo) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, if (isVideo) Environment.DIRECTORY_MOVIES + "/MinChat" else Environment.DIRECTORY_PICTURES + "/MinChat")
                    // The entry starts pending, so other apps cannot see it until the copy
                    // finishes and the flag is cleared below.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }
            // A null Uri from insert is raised as an IOException before anything is written.
            val uri = resolver.insert(collection, values) ?: throw IOException("MediaStore insert failed")
            try {
                // use closes the output stream even when copying fails. The input stream is not
                // closed here, so the caller keeps ownership of it.
                resolver.openOutputStream(uri).use { out ->
                    if (out == null) throw IOException("openOutputStream failed")
                    stream.copyTo(out)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The values are cleared first so that the update changes only IS_PENDING and
                    // does not rewrite the name, type or path.
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(uri, values, null, null)
                }
            } catch (e: Exception) {
                // Removes the half-written entry on any failure. runCatching keeps a failing
                // delete from replacing the original exception, which is then rethrown.
                runCatching { resolver.delete(uri, null, null) }
                throw e
            }
        }
    }

    /**
     * Runs SaveToGalleryJob on the IO dispatcher and returns the job's Result unchanged.
     */
    suspend fun save(url: String, isVideo: Boolean, name: String?): Result<Unit> {
        return withContext(Dispatchers.IO) {
            SaveToGalleryJob(this@MediaSaver2, url, isVideo, name).invoke()
        }
    }
}
