package app.invite.ui

import androidx.compose.ui.focus.FocusManager
import app.settings.BotsViewModel

/**
 * A form's submit click: the focus is cleared first, which closes the keyboard, then the view
 * model's action runs. Kind 3 creates the bot from the bots form.
 */
class FocusViewModelAction(
    private val focusManager: FocusManager,
    private val kind: Int,
    private val viewModel: Any?,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(false)
        when (kind) {
            3 -> (viewModel as BotsViewModel).create()
        }
    }
}
