package sa

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Placeholder rows while a list loads, under the name the conversation info screen calls
 * (ManageContent: Skeletons.SkeletonList(5, ...)): the list's [SkeletonList] rows. AppHelpers.SkeletonList
 * draws the same rows in the recovered form, but it is out of the build (sa/UnlaunchedAppHelpersParts.kt).
 */
object Skeletons {
    /** [defaults] bit 1: count left out, 8 rows. */
    @JvmStatic
    fun SkeletonList(count: Int, composer: f1.p_2, changed: Int, defaults: Int) {
        val rows = if (defaults and 1 != 0) 8 else count
        val content: @Composable () -> Unit = { sa.SkeletonList(rows) }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}
