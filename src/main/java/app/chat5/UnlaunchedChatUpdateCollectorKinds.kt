package app.chat5

import app.error.ApiError
import app.error.ApiSuccess
import app.locale.StringResolver
import app.chat2.ToastController
import kotlinx.coroutines.flow.update
import realtime.ConnectionState

/**
 * Kinds of [ChatUpdateCollector] that nothing builds: 0 (cached list), 3 (invite code through
 * `accountRepo.acceptInvite`), 5 (connection state) and 6 to 10 (last-message times, read ticks,
 * drafts, the page store), each collecting a flow of another version of the chat list's view
 * model (`_uiState`, `wasConnected`, `lastMessageTimes`, `draftCache`, ...) that this one lacks;
 * this view model loads its cache and reconnects in its init block. Moved out of
 * ChatUpdateCollector.kt with their text unchanged; listed out of the build.
 */
private suspend fun unlaunchedChatUpdateCollectorKinds(vm: ConversationListViewModel, kind: Int, value: Any?) {
        when (kind) {
            0 -> { // loads cached conversations while the list is still empty
                val always = value as Boolean
                // A false value does nothing.
                if (!always) return
                if (vm._uiState.value.conversations.isNotEmpty()) return
                val cached = vm.offlineCache.loadConversations()
                // The list is checked again after reading the cache, so cached conversations only
                // ever fill a list that is still empty, and the state is marked offline.
                if (cached.isNotEmpty() && vm._uiState.value.conversations.isEmpty()) {
                    vm._uiState.update { it.copy(isLoading = false, conversations = cached, isOffline = true) }
                }
            }
            3 -> { // pending invite code
                val code = value as String? ?: return
                if (code.isBlank()) return
                vm.navTargetStore.clearPendingInviteCode()
                when (val result = vm.accountRepo.acceptInvite(code)) {
                    is ApiSuccess -> { vm.loadConversations(); vm.navTargetStore.setOpenConversationId(result.data.id, null) }
                    is ApiError -> ToastController.showError(vm.toastStore, result.message ?: StringResolver.resolve(StringResolver.currentLocale(), "Ссылка недействительна"))
                }
            }
            5 -> { // connectionState
                val state = value as ConnectionState
                // Only a loss after a first connection marks a reload as needed, so the initial
                // connect never reloads and each outage causes at most one reload.
                when (state) {
                    ConnectionState.CONNECTED -> {
                        // reload once after a reconnect that followed a lost connection
                        if (vm.wasConnected && vm.needsReload) {
                            vm.needsReload = false
                            vm.loadConversations()
                        }
                        vm.wasConnected = true
                    }
                    else -> if (vm.wasConnected) vm.needsReload = true
                }
            }
            6 -> vm._uiState.update { it.copy(lastMessageTimes = value as Map<Long, String>) }
            7 -> vm._uiState.update { it.copy(readOutgoing = value as Set<Long>) }
            8 -> vm._uiState.update { it.copy(readByOthers = value as Map<Long, Long>) }
            9 -> vm.loadConversations()
            // The load time is stamped together with the drafts.
            10 -> vm._uiState.update { it.copy(draftCache = value as Map<Long, String>, draftsLoadedAt = System.currentTimeMillis()) }
        }
}
