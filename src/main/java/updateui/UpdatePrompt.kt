package updateui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.chat.UpdateChecker
import app.chat.UpdatePolicy
import app.ui3.ComposeLambdaDispatcher
import app.ui3.StateResetAction

/**
 * The root's update banner: the throttled check (at most every 12 h, see
 * UpdateChecker.checkForUpdates) runs when the prompt first shows; an offered update shows the
 * banner row (ComposeLambdaDispatcher kind 0) with "later" (StateResetAction 1, which only
 * dismisses a soft update) and "update" (StateResetAction 0, opens the trusted link).
 */
object UpdatePrompt {
    @JvmStatic
    fun Show(checker: UpdateChecker, modifier: Modifier?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            LaunchedEffect(checker) { checker.checkForUpdates(false) }
            val state by checker.stateFlow.collectAsState()
            if (state.kind == UpdatePolicy.FORCE || (state.kind == UpdatePolicy.SOFT && !state.softDismissed)) {
                val onDismiss = remember(checker) { StateResetAction(checker, 1) }
                val onUpdate = remember(checker) { StateResetAction(checker, 0) }
                Surface(modifier = modifier ?: Modifier) {
                    val row = ComposeLambdaDispatcher(state.version, onDismiss, onUpdate, 0)
                    n1.f_2.c(-1409623367, row, f1.p_2.wrap(currentComposer)).invoke(currentComposer, 0)
                }
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}
