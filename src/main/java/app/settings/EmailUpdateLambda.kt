/*
 * Runs one e-mail request when invoked with a CoroutineScope. With caseIndex 0 it submits the new
 * address to the auth repository and writes the outcome into the settings UI state. Any other
 * index passes the address to AccountChangeCall with kind 1 and does not touch the state.
 */
package app.settings

import app.error.ApiError
import app.error.ApiSuccess
import app.locale.StringResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// E-mail requests from the settings screen; caseIndex selects the request.
class EmailUpdateLambda(
    private val viewModel: SettingsViewModel,
    private val email: String,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repo_member = viewModel.authRepository
        when (caseIndex) {
            0 -> {
                val toast_member = viewModel.toastStore
                val result_local = repo_member.updateEmail(email)
                when (result_local) {
                    is ApiSuccess -> {
                        app.chat.ui.ChatUiHelpers.showInfo(toast_member, "Email обновлён")
                        // The returned user replaces the one in the state, and every e-mail change
                        // field is reset, including the pending flag.
                        viewModel.uiState.update {
                            it.copy(
                                user = result_local.data,
                                newEmail = "",
                                emailChangeCode = "",
                                emailChangePassword = "",
                                emailChangePending = false,
                                emailChangeLoading = false
                            )
                        }
                    }
                    is ApiError -> {
                        // Only the error message and the loading flag change here, so the typed
                        // address, code and password stay in the state.
                        viewModel.uiState.update { it.copy(error = result_local.message, emailChangeLoading = false) }
                    }
                }
            }
            else -> {
                app.chat.AccountChangeCall(1, repo_member, null, email)()
            }
        }
    }
}
