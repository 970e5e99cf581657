package qr

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** QR codes drawn on screen (the personal invite's link). */
object QrCodes {
    /** A black-on-white QR code of [text], encoded once per text; null for an empty text. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun rememberQrBitmap(text: String, composer: f1.p_2, changed: Int): ImageBitmap? {
        val remembered: @Composable () -> ImageBitmap? = { remember(text) { encode(text, 512) } }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        return (remembered as (Composer, Int) -> ImageBitmap?)(composer.real, 0)
    }

    fun encode(text: String, size: Int): ImageBitmap? {
        if (text.isEmpty()) return null
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
    }
}
