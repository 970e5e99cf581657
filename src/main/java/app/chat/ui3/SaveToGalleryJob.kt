/*
 * Saves a file or http(s) url's contents through MediaSaver2.writeToMediaStore, logs any failure
 * and returns it as a Result. A non-empty local file is streamed directly; otherwise the url must
 * be http or https and the response body is streamed, preferring its content type. resetTransform
 * is independent and acts only when done is false.
 */
package app.chat.ui3

import android.net.Uri
import logging.Log2
import okhttp3.Request
import java.io.File
import java.io.IOException

class SaveToGalleryJob(
    private val saver: MediaSaver2,
    private val url: String,
    private val overwrite: Boolean,
    private val fileName: String?,
) {
    suspend operator fun invoke(): Result<Unit> {
        val r: Result<Unit> =
            runCatching {
                // A local file is used only for the file scheme with an existing, non-empty path;
                // an empty file falls through to the scheme check below, which then throws
                // "unsupported url".
                val localFile =
                    Uri.parse(url)
                        .takeIf { it.scheme == "file" }
                        ?.path
                        ?.let(::File)
                        ?.takeIf { it.exists() && it.length() > 0L }
                if (localFile != null) {
                    val mime = MediaSaver2.resolveMimeType(url, overwrite)
                    val name = MediaSaver2.resolveFileName(fileName, url, mime, overwrite)
                    localFile.inputStream().use { input ->
                        MediaSaver2.writeToMediaStore(saver.context, name, mime, overwrite, input)
                    }
                    // This returns from the runCatching lambda only, so logging and the return
                    // below still run.
                    return@runCatching
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw IOException("unsupported url")
                }
                val request = Request.Builder().url(url).get().build()
                saver.http.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val body = response.body ?: throw IOException("empty body")
                    // The header value is passed as given, including any parameters; the url-based
                    // guess is used only when the body has no content type.
                    val mime = body.contentType()?.toString() ?: MediaSaver2.resolveMimeType(url, overwrite)
                    val name = MediaSaver2.resolveFileName(fileName, url, mime, overwrite)
                    MediaSaver2.writeToMediaStore(saver.context, name, mime, overwrite, body.byteStream())
                }
            }
        // Failures are logged but still returned unchanged to the caller.
        val error = r.exceptionOrNull()
        if (error != null) {
            Log2.error("[media] save to gallery failed", error)
        }
        return r
    }

    fun resetTransform(
        lifecycleItem: f1.z0,
        burstQueueId: f1.z0,
        z: f1.z0,
        args: f1.z0,
        done: Boolean,
    ) {
        if (!done) {
            lifecycleItem.l(1f)
            burstQueueId.l(0f)
            z.l(0f)
            args.l(0f)
        }
    }
}
