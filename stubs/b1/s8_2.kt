package b1

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * Adapter for androidx.compose.material3.Typography (material3 1.3.1): the shrunk build reads its styles as
 * fields named in declaration order (a = displayLarge ... o = labelSmall). f1.p_2.k and f3_2.l hand the code
 * this view of the real typography ([real]).
 */
class s8_2(@JvmField val real: Typography) {
    @JvmField val d: TextStyle = real.headlineLarge
    @JvmField val h: TextStyle = real.titleMedium
    @JvmField val i: TextStyle = real.titleSmall
    @JvmField val j: TextStyle = real.bodyLarge
    @JvmField val k: TextStyle = real.bodyMedium
    @JvmField val l: TextStyle = real.bodySmall
    @JvmField val m: TextStyle = real.labelLarge
    @JvmField val n: TextStyle = real.labelMedium
    @JvmField val o: TextStyle = real.labelSmall

    /** bodySmall, read through a getter in another shrunk form (the bubble's upload caption). */
    fun d(): TextStyle = real.bodySmall
}
