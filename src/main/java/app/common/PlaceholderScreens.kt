package app.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.locale.StringResources

/** Screens that stand where there is nothing to show yet. */
object PlaceholderScreens {
    /** The two-pane conversation list's detail pane while no conversation is selected. */
    @JvmStatic
    fun EmptyTwoPaneScreen(changed: Int, composer: f1.p_2) {
        val content: @Composable () -> Unit = {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(StringResources.translate("Выберите чат"), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}
