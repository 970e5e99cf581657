package util

import android.content.Context
import android.graphics.Bitmap
import app.emoji.sync.AuthTokenStore

/**
 * The helpers VideoFrameDecoder calls under this name: the session token for the media host's
 * Authorization header, and the scale-down of a decoded video frame.
 */
object CameraLauncher {
    /** Longest side of a decoded frame, the app's own limit for images (MessageSendCoroutine). */
    private const val MAX_FRAME_SIDE = 1920

    /** The stored session token, null when signed out. */
    @JvmStatic
    fun getAddressPattern(context: Context): String? = AuthTokenStore(context.applicationContext).getToken()

    /** [bitmap] scaled so its longer side is at most [MAX_FRAME_SIDE]; the original is recycled when a copy is made. */
    @JvmStatic
    fun scaleDownBitmap(bitmap: Bitmap): Bitmap {
        val maxSide = maxOf(bitmap.width, bitmap.height)
        if (maxSide <= MAX_FRAME_SIDE) return bitmap
        val ratio = MAX_FRAME_SIDE.toFloat() / maxSide
        val scaled = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * ratio).toInt().coerceAtLeast(1),
            (bitmap.height * ratio).toInt().coerceAtLeast(1),
            true
        )
        // createScaledBitmap can return the same bitmap, which must not be recycled.
        if (scaled !== bitmap) bitmap.recycle()
        return scaled
    }
}
