/*
 * Removes a member from the view model's chat or transfers ownership to them, depending on mode.
 * The class implements suspend (CoroutineScope) -> Unit, so an instance can be passed directly as
 * a launch block. Both paths call MemberActionJob inside ErrorMapper.safeCall and branch on
 * ApiSuccess or ApiError. Removal patches the cached chat info locally and clears busyUserId on
 * either outcome. A transfer shows only a toast, and on success reloads through
 * viewModel.refresh().
 */
package app.chat.ui4

import androidx.lifecycle.viewModelScope
import app.chat.MemberActionJob
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import app.locale.StringResources
import com.mirafen.data.remote.dto.MemberDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Remove member or transfer ownership. */
class RemoveMemberJob(
    private val viewModel: ChatSearchViewModel,
    private val member: MemberDto,
    private val mode: Int // 0 = remove, 1 = transfer_owner
) : suspend (CoroutineScope) -> Unit {
    /** The launching call sites' form; the completion slot stays null (launch supplies it). */
    constructor(viewModel: ChatSearchViewModel, member: MemberDto, completion: kotlin.coroutines.Continuation<*>?, mode: Int) : this(viewModel, member, mode)

    override suspend fun invoke(scope: CoroutineScope) {
        val repo = viewModel.repository
        val chatId = viewModel.chatId
        val ui = viewModel.uiState
        val toast = viewModel.toast
        // Any mode other than 0 takes the ownership transfer branch.
        if (mode == 0) {
            val r = ErrorMapper.safeCall { MemberActionJob(2, repo, chatId, member.id).invoke() }
            when (r) {
                is ApiSuccess -> {
                    // When info is null the state is returned unchanged, so in that case
                    // busyUserId is not cleared after a successful removal.
                    ui.update { state ->
                        state.info?.let { info ->
                            val newMembers = info.members.filterNot { it.id == member.id }
                            // filterNot drops every entry with the member's id. The count is
                            // decremented separately and floored at zero, so 12 becomes 11 and 0
                            // stays 0.
                            state.copy(
                                info = info.copy(
                                    membersCount = (info.membersCount - 1).coerceAtLeast(0),
                                    members = newMembers
                                ),
                                busyUserId = null
                            )
                        } ?: state
                    }
                    // The toast text is chosen by StringResources.localized from two variants,
                    // both built around member.name.
                    toast.showInfo(
                        StringResources.localized(
                            member.name + " \u0443\u0434\u0430\u043b\u0451\u043d(\u0430)",
                            member.name + " removed"
                        )
                    )
                    // Channels get an extra follow-up task after a member is removed
                    if (ui.value.info?.type == "channel") {
                        // The check reads ui.value after the update above, so it sees the patched
                        // info. The follow-up task is launched in viewModelScope and not awaited.
                        viewModel.viewModelScope.launch(block = ConversationActionsLambda(viewModel, 4))
                    }
                }

                is ApiError -> {
                    // The server's message is preferred; the fixed localized text is used only
                    // when that message is null.
                    val message = r.message ?: StringResolver.format(
                        StringResolver.currentLocale(),
                        "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0443\u0434\u0430\u043b\u0438\u0442\u044c"
                    )
                    toast.showError(message)
                    // busyUserId is set to null on failure as well as on success.
                    ui.update { it.copy(busyUserId = null) }
                }
            }
        } else {
            // Transfer ownership
            val r = ErrorMapper.safeCall { MemberActionJob(4, repo, chatId, member.id).invoke() }
            // The transfer branch never touches busyUserId. On ApiError it passes r.message
            // straight to showError, with no fallback text.
            when (r) {
                is ApiSuccess -> {
                    toast.showSuccess(
                        StringResolver.format(
                            StringResolver.currentLocale(),
                            "\u0412\u043b\u0430\u0434\u0435\u043b\u0435\u0446 \u0438\u0437\u043c\u0435\u043d\u0451\u043d"
                        )
                    )
                    // Ownership changes are not patched locally; the whole state is reloaded
                    // through refresh() instead.
                    viewModel.refresh()
                }

                is ApiError -> toast.showError(r.message)
            }
        }
    }
}
