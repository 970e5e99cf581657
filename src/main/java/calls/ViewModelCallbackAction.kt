package calls

import app.chat.ui4.ChatSearchViewModel
import app.chat.ui4.ConversationInfoUiState

/**
 * A one-argument action on a view model that ends in [callback], selected by [kind]. Kind 17 (the
 * conversation info screen, ManageContent): given the screen state once the chat was left or
 * deleted, it leaves the screen through [callback] (the route's way back to the chat list).
 */
class ViewModelCallbackAction(
    private val viewModel: Any?,
    private val kind: Int,
    private val callback: Function0<*>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            17 -> {
                val state = value as? ConversationInfoUiState ?: (viewModel as ChatSearchViewModel).state.value
                if (state.left) callback()
            }
        }
    }
}
