package d3

import androidx.compose.ui.text.font.FontWeight

/** Adapter for androidx.compose.ui.text.font.FontWeight.Companion (ui-text 1.7.6): s = SemiBold (a bubble author's name). */
object u_2 {
    @JvmField
    val s: FontWeight = FontWeight.SemiBold
}
