package invites

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.invite.ui.InvitesUiState
import app.invite.ui.InvitesViewModel
import app.locale.StringResolver

/**
 * The invites screen's top-bar actions (ComposeLambdaDispatcher's else kind): reload the list, off
 * while a load runs. [state] is the screen's collected InvitesUiState.
 */
class InviteDialogContent(
    private val model: InvitesViewModel,
    private val state: State<*>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f1.p_2
        val content: @Composable () -> Unit = { Actions() }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, 0)
        return Unit
    }

    @Composable
    private fun Actions() {
        val loading = (state.value as InvitesUiState).loading
        IconButton(onClick = { model.load() }, enabled = !loading) {
            Icon(Icons.Filled.Refresh, StringResolver.translate(StringResolver.currentLanguage(), "Обновить"))
        }
    }
}
