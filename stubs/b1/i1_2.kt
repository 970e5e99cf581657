package b1

import androidx.compose.material3.ColorScheme

/**
 * Adapter for androidx.compose.material3.ColorScheme (material3 1.3.1): the shrunk build reads its colors as
 * fields named in declaration order (a = primary ... z, A ...; `w_2` the decompiler's name for error), each a
 * packed Color. f1.p_2.k and f3_2.k hand the code this view of the real scheme ([real]).
 */
class i1_2(@JvmField val real: ColorScheme) {
    @JvmField val a: Long = real.primary.value.toLong()
    @JvmField val b: Long = real.onPrimary.value.toLong()
    @JvmField val c: Long = real.primaryContainer.value.toLong()
    @JvmField val d: Long = real.onPrimaryContainer.value.toLong()
    @JvmField val m: Long = real.onTertiaryContainer.value.toLong()
    @JvmField val n: Long = real.background.value.toLong()
    @JvmField val p: Long = real.surface.value.toLong()
    @JvmField val r: Long = real.surfaceVariant.value.toLong()
    @JvmField val s: Long = real.onSurfaceVariant.value.toLong()
    @JvmField val w_2: Long = real.error.value.toLong()
    @JvmField val A: Long = real.outline.value.toLong()
    @JvmField val B: Long = real.outlineVariant.value.toLong()

    /** primary, read through a getter in another shrunk form (the bubble's accent). */
    fun b(): Long = a
}
