package y1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** Adapter for androidx.compose.ui.graphics.SolidColor (ui 1.7.6), made from a packed Color; library calls take [real]. */
open class t0_2(color: Long) {
    @JvmField
    val real = SolidColor(Color(color.toULong()))
}
