package app.attachment2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream

/**
 * Turns a decoded photo upright. A re-encoded JPEG loses the EXIF orientation tag, so the
 * rotation or mirroring it asks for is applied to the pixels before upload.
 */
class ExifRotator(val context: Context) {

    /**
     * Returns [bitmap] itself when no change is needed. Otherwise returns a new bitmap and
     * recycles [bitmap], so callers keep only the result.
     */
    fun applyExifOrientation(uri: Uri, bytes: ByteArray?, bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        when (readOrientation(uri, bytes)) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            else -> return bitmap
        }
        val rotated = try {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            // Sending the photo sideways beats not sending it.
            return bitmap
        }
        if (rotated !== bitmap) bitmap.recycle()
        return rotated
    }

    /** The EXIF orientation from [bytes] when given, else read from [uri]; unreadable means normal. */
    private fun readOrientation(uri: Uri, bytes: ByteArray?): Int =
        runCatching {
            val exif = if (bytes != null) {
                ExifInterface(ByteArrayInputStream(bytes))
            } else {
                context.contentResolver.openInputStream(uri)?.use { ExifInterface(it) }
            }
            exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }.getOrNull() ?: ExifInterface.ORIENTATION_NORMAL
}
