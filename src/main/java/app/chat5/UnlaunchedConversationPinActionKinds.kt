package app.chat5

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.mirafen.data.remote.dto.ConversationDto
import kotlinx.coroutines.launch

/**
 * Actions of [ConversationPinAction] that nothing builds: 1 (mute toggle through
 * `toggleMute`) and the fallback (`deleteConversation`), both calling view-model members of
 * another version. The options sheet builds only action 0 (pin); mute goes through
 * FolderActionCallback. Moved out of ConversationPinAction.kt with their text unchanged; listed
 * out of the build.
 */
private fun unlaunchedConversationPinActionKinds(viewModel: ConversationListViewModel, conversation: ConversationDto, pending: MutableState<Any?>, action: Int) {
        val state = pending
        val chat = conversation
        when (action) {
            1 -> {
                val peerId = chat.id
                val vm = viewModel
                // toggleMute runs in viewModelScope, so the dropdown closes without waiting for it
                // to finish.
                vm.viewModelScope.launch { vm.toggleMute(peerId) }
                state.value = null
            }
            else -> {
                viewModel.deleteConversation(chat.id)
                state.value = null
            }
        }
}
