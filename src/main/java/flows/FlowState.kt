package flows

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

/**
 * A StateFlow collected as Compose State for the recovered root (ScreenContentLambda 7 reads the
 * login-code flow through it on every pass).
 */
object FlowState {
    @JvmStatic
    fun collect(flow: StateFlow<*>, composer: f1.p_2, changed: Int): State<*> {
        val content: @Composable () -> State<*> = { flow.collectAsState() }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        return (content as (Composer, Int) -> State<*>)(composer.real, changed)
    }
}
