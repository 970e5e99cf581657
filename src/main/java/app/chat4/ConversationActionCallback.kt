/*
 * Wraps a conversation action as a no-argument callback chosen by kind: 0 and 1 delete the
 * messages for self or for everyone and then clear state, and any other kind launches a block.
 */
package app.chat4

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ConversationActionCallback(
    private val viewModel: ConversationViewModel,
    private val conversation: ChatMessage,
    private val state: MutableState<Any?>,
    private val kind: Int
) : () -> Unit {
    override operator fun invoke() {
        when (this.kind) {
            0 -> {
                viewModel.deleteMessages(conversation, forAll = false)
                state.value = null
            }
            1 -> {
                viewModel.deleteMessages(conversation, forAll = true)
                state.value = null
            }
            else -> {
                // This cast is unchecked, so for other kinds state must hold a ChatUiState or this
                // throws; a null conversation counts as not private.
                val detail = (state.value as ChatUiState).conversation
                val notPrivate = detail?.type != "private"
                viewModel.viewModelScope.launch { viewModel.blockUserContiguous(conversation, notPrivate) }
            }
        }
    }
}
