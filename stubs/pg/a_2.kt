package pg

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Adapter for androidx.compose.ui.draw.ClipKt (ui 1.7.6): l = Modifier.clip(shape); and for
 * androidx.compose.foundation.ScrollKt (foundation 1.7.6): c0 = Modifier.verticalScroll(state),
 * U = rememberScrollState(); and for androidx.lifecycle.viewmodel.compose.ViewModelKt (lifecycle 2.8.7):
 * d0 = viewModel(modelClass, owner, factory = factory, extras = extras) (no key).
 */
object a_2 {
    @JvmStatic
    fun l(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    @JvmStatic
    fun c0(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    /** rememberScrollState() in the composition the recovered code runs in. */
    @JvmStatic
    fun U(composer: f1.p_2): ScrollState {
        val remembered: @Composable () -> ScrollState = { rememberScrollState() }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        return (remembered as (Composer, Int) -> ScrollState)(composer.real, 0)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun d0(
        modelClass: Class<*>,
        owner: ViewModelStoreOwner,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
        composer: f1.p_2,
    ): ViewModel {
        val lookup: @Composable () -> ViewModel = {
            viewModel(modelClass as Class<ViewModel>, owner, null, factory, extras)
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        return (lookup as (Composer, Int) -> ViewModel)(composer.real, 0)
    }
}
