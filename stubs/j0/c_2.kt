package j0

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

/**
 * Adapter for androidx.compose.foundation.layout.WindowInsetsPadding_androidKt (foundation-layout 1.7.6):
 * i = navigationBarsPadding, read from its one call, the reminder sheet's content (ManageContent kind 0),
 * which keeps its options above the navigation bar.
 */
object c_2 {
    @JvmStatic
    fun i(modifier: Modifier): Modifier = modifier.navigationBarsPadding()
}
