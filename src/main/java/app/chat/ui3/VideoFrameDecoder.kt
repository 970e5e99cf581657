/*
 * Extracts the frame at time zero of a video as a bitmap. The source is parsed as a URI, and its
 * scheme picks how the MediaMetadataRetriever is fed: files through a decrypting data source when
 * the cache resolves them, web URLs with auth headers, and anything else through the context. The
 * frame is then turned upright by its stored rotation and scaled down. A blank source or any
 * exception gives null.
 */
package app.chat.ui3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import app.auth.AuthUrls
import app.media.EncryptedMediaDataSource
import app.media.MediaCacheFiles
import kotlinx.coroutines.CoroutineScope
import util.CameraLauncher

class VideoFrameDecoder(val source: String, val context: Context) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        if (source.isBlank()) {
            return null
        }
        val retriever = MediaMetadataRetriever()
        return try {
            val uri = Uri.parse(source)
            when (uri.scheme) {
                "file" -> {
                    val file = MediaCacheFiles.resolveMediaFile(uri)
                    // Files resolved by the media cache are read decrypted with the cache key on
                    // API 23 and up; otherwise the URI path, or the raw source when it has no
                    // path, is opened directly.
                    if (file != null && Build.VERSION.SDK_INT >= 23) {
                        retriever.setDataSource(EncryptedMediaDataSource(file, MediaCacheFiles.getKeyBytes()))
                    } else {
                        val path = uri.path
                        retriever.setDataSource(path ?: source)
                    }
                }
                "http", "https" ->
                    retriever.setDataSource(source, AuthUrls.authHeaders(source, CameraLauncher.getAddressPattern(context)))
                "content" -> retriever.setDataSource(context, uri)
                else -> retriever.setDataSource(context, uri)
            }
            var frame = retriever.getFrameAtTime(0L, 2) ?: return null
            // 24: rotation of the video track in degrees
            val orientationDegrees = retriever.extractMetadata(24)?.toIntOrNull() ?: 0
            // Example: a value of 90 rotates the frame a quarter turn clockwise, which swaps its
            // width and height.
            if (orientationDegrees != 0) {
                val matrix = Matrix()
                matrix.postRotate(orientationDegrees.toFloat())
                val rotated = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, matrix, true)
                // createBitmap may return the same instance, so the source is recycled only when a
                // new bitmap was made.
                if (rotated !== frame) {
                    frame.recycle()
                }
                frame = rotated
            }
            CameraLauncher.scaleDownBitmap(frame)
        } catch (e: Exception) {
            null
        } finally {
            // Release errors are swallowed so they cannot replace the returned bitmap or null.
            runCatching { retriever.release() }
        }
    }
}
