/*
 * Runs one of several background jobs for the conversation info screen, chosen by caseIndex, and
 * every job reads and writes the shared ChatSearchViewModel. Case 0 passes realtime updates to a
 * ChatEventHandler, case 1 clears the avatar and case 2 deletes the conversation. Case 3 loads the
 * latest info, works out management rights and may start cases 4, 5 and 6 as separate coroutines.
 * Those cases load bans, invite links and channel stats, and they ignore errors. All results go
 * through uiState.update, so jobs running at the same time each apply their change to the latest
 * state.
 */
package app.chat.ui4

import androidx.lifecycle.viewModelScope
import app.chat.ChatActionJob
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import app.ui.ChatEventHandler
import com.mirafen.data.remote.dto.ChannelStatsDto
import com.mirafen.data.remote.dto.ConversationBansDto
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.InviteLinksDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Background jobs of the conversation info screen; caseIndex selects the job.
class ConversationActionsLambda(
    private val viewModel: ChatSearchViewModel,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        when (caseIndex) {
            0 -> {
                // collect suspends until the flow ends, so this job lives as long as its scope;
                // the 11 is passed as it stands.
                vm.realtimeBus.updates.collect(ChatEventHandler(11, vm))
            }
            1 -> {
                // getOrThrow rethrows a failed Result inside safeCall, so that failure reaches the
                // ApiError branch instead of escaping the job.
                when (val it = ErrorMapper.safeCall { vm.repository.saveGroup(vm.chatId, avatarClear = true).getOrThrow() }) {
                    is ApiSuccess -> {
                        vm.toastController.showSuccess(StringResolver.translate(StringResolver.currentLanguage(), "\u0410\u0432\u0430\u0442\u0430\u0440 \u0443\u0431\u0440\u0430\u043d"))
                        // The avatar is cleared locally at once; load() then refetches the real
                        // server state.
                        vm.uiState.update { state -> state.copy(info = state.info?.copy(avatar = null)) }
                        vm.load()
                    }
                    is ApiError -> {
                        // The server message wins; the translated fallback for the current
                        // language is used only when the message is null.
                        vm.toastController.showError(
                            it.message ?: StringResolver.translate(
                                StringResolver.currentLanguage(),
                                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0443\u0431\u0440\u0430\u0442\u044c \u0430\u0432\u0430\u0442\u0430\u0440",
                            )
                        )
                    }
                }
            }
            2 -> {
                when (val it = ErrorMapper.safeCall { vm.api.deleteConversation(vm.chatId, "DELETE") }) {
                    is ApiSuccess -> {
                        // The id is broadcast so other listeners drop this chat; tryEmit does not
                        // suspend.
                        vm.realtimeBus.leftConversations.tryEmit(vm.chatId)
                        // leaving is reset on both outcomes, but left becomes true only on
                        // success.
                        vm.uiState.update { state -> state.copy(leaving = false, left = true) }
                    }
                    is ApiError -> {
                        vm.toastController.showError(
                            it.message ?: StringResolver.translate(
                                StringResolver.currentLanguage(),
                                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u043a\u0430\u043d\u0430\u043b",
                            )
                        )
                        vm.uiState.update { state -> state.copy(leaving = false) }
                    }
                }
            }
            3 -> {
                val it = vm.uiState
                // This call is not wrapped in safeCall, unlike the other cases.
                when (val result2 = vm.repository.loadLatestInfo(vm.chatId)) {
                    is ApiSuccess -> {
                        val info = result2.data as ConversationInfoDto
                        it.update { update ->
                            val isAdmin = if (info.type == "channel") {
                                info.canManageSubscribers || info.isOwner
                            } else if (info.type == "group") {
                                if (info.isOwner) true else {
                                    vm.session.getUserId()?.let { userId ->
                                        info.members.find { it.id == userId }?.role
                                    }.let { it == "admin" || it == "moderator" }
                                }
                            } else false
                            // The edit fields start from the loaded info, with an empty string for
                            // missing text and "public" for missing visibility.
                            update.copy(
                                loading = false,
                                info = info,
                                canManageMembers = isAdmin,
                                editName = info.name ?: "",
                                editDescription = info.description ?: "",
                                editMembersCanPin = info.membersCanPin,
                                editUsername = info.username ?: "",
                                editVisibility = info.visibility ?: "public",
                            )
                        }

                        // Invite links are loaded for channels with canManageSubscribers, or for
                        // groups where the user is owner or has userRole "admin". This test
                        // differs from isAdmin above: a group moderator gets canManageMembers but
                        // no invite links, and a channel owner without canManageSubscribers gets
                        // none either.
                        if (info.type != "private" && info.type != "saved" && ((info.type == "channel" && info.canManageSubscribers) || (info.type == "group" && (info.isOwner || info.userRole == "admin")))) {
                            // The job is launched independently on viewModelScope; this case
                            // returns without waiting for it.
                            vm.viewModelScope.launch(block = ConversationActionsLambda(vm, 5))
                        }
                        // Bans and stats use the same channel rule as isAdmin, owner or
                        // canManageSubscribers, and they never load for groups.
                        if (info.type == "channel" && (info.canManageSubscribers || info.isOwner)) {
                            vm.viewModelScope.launch(block = ConversationActionsLambda(vm, 4))
                            vm.viewModelScope.launch(block = ConversationActionsLambda(vm, 6))
                        }
                    }
                    is ApiError -> {
                        // loading is cleared on failure too, so the screen can show error instead
                        // of a spinner.
                        it.update { state -> state.copy(loading = false, error = result2.message) }
                    }
                }
            }
            4 -> {
                // The job is built and invoked inside safeCall so its failures become ApiError,
                // which this case ignores.
                when (val result3 = ErrorMapper.safeCall { ChatActionJob(0, vm.repository, vm.chatId, null)() }) {
                    is ApiSuccess -> {
                        vm.uiState.update { state ->
                            val info = result3.data as ConversationBansDto
                            state.copy(bans = info.bans, bansHasMore = info.bansHasMore)
                        }
                    }
                    is ApiError -> Unit
                }
            }
            5 -> {
                when (val result4 = ErrorMapper.safeCall { vm.api.getInviteLinks(vm.chatId) }) {
                    is ApiSuccess -> {
                        vm.uiState.update { state -> state.copy(inviteLinks = (result4.data as InviteLinksDto).links) }
                    }
                    is ApiError -> Unit
                }
            }
            else -> {
                // Index 6 and any other value not matched above end here and load channel stats.
                when (val result5 = ErrorMapper.safeCall { vm.api.getChannelStats(vm.chatId) }) {
                    is ApiSuccess -> {
                        vm.uiState.update { state -> state.copy(stats = result5.data as ChannelStatsDto) }
                    }
                    is ApiError -> Unit
                }
            }
        }
    }
}
