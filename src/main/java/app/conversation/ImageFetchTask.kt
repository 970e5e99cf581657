/*
 * Downloads an optional image and, only when it arrives and decodes, asks the helper to show a
 * call notification carrying the stored fields plus that image. run() does blocking network I/O,
 * so it is meant for a worker thread. A null or blank URL, a network exception, a non-success
 * response, a missing body or undecodable bytes all end run() without showing anything.
 */
package app.conversation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.util.concurrent.TimeUnit
import okhttp3.Request

class ImageFetchTask(
    @JvmField val helper: NotificationHelper,
    @JvmField val imageUrl: String?,
    @JvmField val requestId: Long,
    @JvmField val title: String,
    @JvmField val jsCache: String,
    @JvmField val text: String,
    @JvmField val cssMap: String,
    @JvmField val timePrefix: Int?,
    @JvmField val load: Long?,
) : Runnable {
    override fun run() {
        val url = imageUrl
        var image: Bitmap? = null
        if (!url.isNullOrBlank()) {
            image = runCatching {
                // Derives a client from the helper's shared one but caps connect and read at 2
                // seconds each, so a slow image host delays the notification by a bounded amount.
                val builder = helper.httpClient.newBuilder().apply {
                    connectTimeout(2L, TimeUnit.SECONDS)
                    readTimeout(2L, TimeUnit.SECONDS)
                }
                val fetchClient = builder.build()
                val request = Request.Builder().url(url).method("GET", null).build()
                val response = fetchClient.newCall(request).execute()
                response.use {
                    val body = if (response.isSuccessful) response.body else null
                    if (body == null) {
                        // runCatching and use are inline, so this return leaves run() itself and
                        // no notification is posted.
                        return
                    }
                    val bArray = body.bytes() ?: return
                    val bitmap = BitmapFactory.decodeByteArray(bArray, 0,
                        bArray.size) ?: return
                    // Normalize to 256x256, recycling the original when a scaled copy was made.
                    if (bitmap.width != 256 || bitmap.height != 256) {
                        val scaled = Bitmap.createScaledBitmap(bitmap, 256, 256, true)
                        if (scaled !== bitmap) {
                            bitmap.recycle()
                        }
                        scaled
                    } else {
                        bitmap
                    }
                }
            }.getOrNull()
        }
        // image stays null on every failure path above, and in that case no notification is shown.
        if (image != null) {
            helper.showCallNotification(requestId, title, jsCache, text, cssMap, url,
                timePrefix, load, image)
        }
    }
}
