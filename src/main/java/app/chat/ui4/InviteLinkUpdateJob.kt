/*
 * Regenerates or revokes one invite link of the view model's chat and mirrors the result in its UI
 * state. The server call runs inside ErrorMapper.safeCall, and its result is matched as ApiSuccess
 * or ApiError. On success the local invite link list is patched in place without a reload. Each
 * branch ends in a toast chosen by mode.
 */
package app.chat.ui4

import app.chat.MemberActionJob
import app.chat.ui.ChatUiHelpers
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import com.mirafen.data.remote.dto.InviteLinkDto
import kotlinx.coroutines.flow.update

/** Revoke or regenerate an invite link. */
class InviteLinkUpdateJob(
    private val viewModel: ChatSearchViewModel,
    private val link: InviteLinkDto,
    private val mode: Int  // 0 = regenerate, 1 = revoke
) {
    suspend operator fun invoke() {
        val r = ErrorMapper.safeCall {
            // Mode 0 regenerates (MemberActionJob's last kind), any other mode revokes (kind 3).
            MemberActionJob(if (mode == 0) 5 else 3, viewModel.repository, viewModel.chatId, link.id).invoke()
        }
        val ui = viewModel.uiState
        val toast = viewModel.toast
        when (r) {
            is ApiSuccess -> {
                // The list is rebuilt inside update, so the patch applies to whatever state is
                // current when the call returns.
                ui.update { state ->
                    val updated =
                        if (mode == 0) {
                            // Regenerate: add new link, mark old as revoked
                            (
                                state.inviteLinks.map {
                                    // The old link stays in the list, marked revoked and unusable,
                                    // and the link from r.data is appended. For links [A, B],
                                    // regenerating A and getting C gives [A revoked, B, C].
                                    // distinctBy keeps the first entry per id, so if the same id
                                    // comes back, the marked old entry wins.
                                    if (it.id ==
                                        link.id
                                    ) {
                                        // revokedAt gets the literal text "now" rather than a
                                        // server timestamp.
                                        it.copy(revokedAt = "now", isUsable = false)
                                    } else {
                                        it
                                    }
                                } + listOf(
                                    r.data as InviteLinkDto
                                )
                            ).distinctBy { it.id }
                        } else {
                            // Revoke: mark as revoked
                            state.inviteLinks.map { if (it.id == link.id) it.copy(revokedAt = "now", isUsable = false) else it }
                        }
                    // Only inviteLinks changes; every other state field is copied unchanged.
                    state.copy(inviteLinks = updated)
                }
                // The info toast text depends on mode, and both texts are resolved for the current
                // locale.
                if (mode == 0) toast.showInfo(StringResolver.format(StringResolver.currentLocale(), "\u0421\u0441\u044b\u043b\u043a\u0430 \u0437\u0430\u043c\u0435\u043d\u0435\u043d\u0430")) else toast.showInfo(
                    StringResolver.format(StringResolver.currentLocale(), "\u0421\u0441\u044b\u043b\u043a\u0430 \u043e\u0442\u043e\u0437\u0432\u0430\u043d\u0430")
                )
            }

            is ApiError -> {
                // Errors use a fixed text per mode through ChatUiHelpers; the ApiError's own
                // message is not shown here.
                if (mode == 0) ChatUiHelpers.showError(toast, "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u043c\u0435\u043d\u0438\u0442\u044c \u0441\u0441\u044b\u043b\u043a\u0443") else ChatUiHelpers.showError(
                    toast,
                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043e\u0437\u0432\u0430\u0442\u044c"
                )
            }
        }
    }
}
