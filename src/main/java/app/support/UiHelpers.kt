package app.support

import android.graphics.Matrix
import android.view.TextureView
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Small formatting helpers the screens share. */
object UiHelpers {
    /** The back arrow of the screens' top bars (Java labels call getArrowBackIcon()). */
    @JvmStatic
    val arrowBackIcon: ImageVector
        get() = Icons.AutoMirrored.Filled.ArrowBack

    /**
     * An ISO-8601 time in the device's zone, as the chat export writes it: "dd.MM.yyyy, HH:mm", or
     * "dd/MM/yyyy, HH:mm" for "en". Text that does not parse is returned unchanged.
     */
    @JvmStatic
    fun formatTimestamp(iso: String, locale: String): String = runCatching {
        val pattern = if (locale == "en") "dd/MM/yyyy, HH:mm" else "dd.MM.yyyy, HH:mm"
        OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern))
    }.getOrDefault(iso)

    /**
     * Shows a [width] x [height] video frame in [view] without distortion, filling it and cropping
     * what overflows around the centre (the texture is first stretched to the view's size).
     */
    @JvmStatic
    fun applyAspectTransform(view: TextureView, width: Int, height: Int) {
        val viewWidth = view.width.toFloat()
        val viewHeight = view.height.toFloat()
        if (viewWidth <= 0f || viewHeight <= 0f || width <= 0 || height <= 0) return
        val scale = maxOf(viewWidth / width, viewHeight / height)
        val matrix = Matrix()
        matrix.setScale(width * scale / viewWidth, height * scale / viewHeight, viewWidth / 2f, viewHeight / 2f)
        view.setTransform(matrix)
    }
}
