package app.chat5

import com.mirafen.data.remote.dto.ConversationDto

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import app.chat2.showToast
import app.error.ApiSuccess
import app.error.ErrorMapper.safeCall
import com.mirafen.data.remote.dto.PutPinnedBody

import app.locale.StringResources

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.Unit

/**
 * A click action for an entry of a chat's dropdown card; [action] selects what it does.
 *
 * Action 0 pins or unpins the chat. When a folder matching the active tab is known, this toggles
 * the chat inside that folder's `pinned` list; otherwise it toggles the chat in the global pinned
 * list. At most 10 chats can be pinned either way. Every action ends by resetting `pending` to
 * `null`, which closes the dropdown.
 */
class ConversationPinAction(
    private val viewModel: ConversationListViewModel,
    private val conversation: ConversationDto,
    private val pending: MutableState<Any?>,
    private val action: Int,
) : () -> Unit {
    /**
     * Every branch sets pending to null, including the early returns at the pin limit, so the
     * dropdown always closes.
     */
    override operator fun invoke() {
        val state = pending
        val chat = conversation
        when (action) {
            0 -> {
                val vm = viewModel
                val error = vm.toastStore
                val peerId = chat.id
                val state2 = vm.uiState
                // When a folder matches the active tab, only that folder's pins change and the
                // global pinned list is left alone.
                val folder = state2.value.findFolder
                if (folder != null) {
                    val folderList = folder.pinned
                    val newFolderList = if (peerId in folderList) folderList - peerId else {
                        // Unpinning is never blocked, but pinning is refused once 10 chats are
                        // pinned. With 10 pinned, an 11th is rejected with a toast.
                        if (folderList.size >= 10) {
                            StringResources.LocalLanguage
                            error.showToast("Можно закрепить не больше 10 чатов")
                            state.value = null
                            return
                        }
                        folderList + peerId
                    }
                    val stateSnap = state2.value
                    // Only the folder with the matching id is replaced; every other folder keeps
                    // its own pinned list.
                    vm.setConversationFolders(ArrayList(stateSnap.folders.map { if (it.id == folder.id) it.copy(pinned = newFolderList) else it }))
                } else {
                    val snapshot = state2.value.pinnedIds
                    val updatedPins = if (peerId in snapshot) snapshot - peerId else {
                        if (snapshot.size >= 10) {
                            StringResources.LocalLanguage
                            error.showToast("Можно закрепить не больше 10 чатов")
                            state.value = null
                            return
                        }
                        snapshot + peerId
                    }
                    // The UI shows the new pins at once, before the save below has finished.
                    state2.update { stateSnap2 -> stateSnap2.copy(pinnedIds = updatedPins) }
                    // Saves the new pins and restores the previous ones if saving fails.
                    vm.viewModelScope.launch {
                        try {
                            val ok = withContext(Dispatchers.IO) { safeCall { vm.repo.api.updatePinned(PutPinnedBody(updatedPins)) } is ApiSuccess }
                            if (!ok) {
                                StringResources.LocalLanguage
                                vm.toastStore.showToast("Не удалось закрепить")
                                // The rollback writes back snapshot, the list read before the
                                // toggle, which also overwrites any pin change made while the save
                                // was running.
                                vm.uiState.update { it.copy(pinnedIds = snapshot) }
                            }
                        } catch (e: java.io.IOException) {
                            vm.toastStore.showToast(ConversationListViewModel.friendlyNetworkMessage(e))
                            vm.uiState.update { it.copy(pinnedIds = snapshot) }
                        } catch (e: Exception) {
                            vm.toastStore.showToast(ConversationListViewModel.friendlyNetworkMessage(e))
                            vm.uiState.update { it.copy(pinnedIds = snapshot) }
                        }
                    }
                }
                state.value = null
            }
            2 -> {
                val peerId = chat.id
                viewModel.openConversation(peerId, null)
                state.value = null
            }
        }
    }

}
