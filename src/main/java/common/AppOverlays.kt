package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.call.CallViewModel
import app.call.ui.CallRoute

/**
 * Overlays the root draws over every screen (ScreenContentLambda 7): the call screen, while a call
 * rings, is placed or runs.
 */
object AppOverlays {
    @JvmStatic
    fun Host(modifier: Modifier?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            // Built by the activity's factory (InjectableActivity: Hilt's view model map).
            val callViewModel: CallViewModel = viewModel()
            CallRoute(callViewModel, f1.p_2.wrap(currentComposer), 0)
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}
