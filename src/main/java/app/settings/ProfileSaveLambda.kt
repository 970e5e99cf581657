package app.settings

import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.chat.UpdateProfileCall
import app.chat.AccountChangeCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// Account and profile requests sent from the settings screen; caseIndex selects the request.
class ProfileSaveLambda(
    private val viewModel: SettingsViewModel,
    private val state: SettingsUiState,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * This constructor always selects case 1, account deletion.
     */
    constructor(state: SettingsUiState, viewModel: SettingsViewModel) : this(viewModel, state, 1)

    override suspend fun invoke(scope: CoroutineScope) {
        val repo_member = viewModel.authRepository
        when (caseIndex) {
            // Case 0 (email change of another version): nothing builds it; it is in
            // UnlaunchedProfileSaveLambdaKinds.kt.
            1 -> {
                // Account deletion (DismissDialogAction 1): the password, or the typed keyword for
                // Google accounts; the call wipes the local data, and loggedOut then leaves.
                val res_local2 = ErrorMapper.safeCall { AccountChangeCall(0, repo_member, state.deletePassword, state.deleteConfirmation)() }
                when (res_local2) {
                    is ApiSuccess -> viewModel.uiState.update { it.copy(deletingAccount = false, loggedOut = true) }
                    is ApiError -> viewModel.uiState.update {
                        it.copy(error = res_local2.message, deletingAccount = false)
                    }
                }
            }
            else -> {
                // Birthday is sent as JSON; the year is optional.
                var birthday = ""
                // If any part is filled in, day and month must be numeric, because toInt throws
                // otherwise. A non-numeric year is silently dropped. For example, day "5", month
                // "12" and an empty year give {"day":5,"month":12}. When all three are blank, an
                // empty string is sent.
                if (!state.birthdayDay.isBlank() || !state.birthdayMonth.isBlank() || !state.birthdayYear.isBlank()) {
                    val yearPart = state.birthdayYear.toIntOrNull()?.let { ",\"year\":$it" }
                    birthday = "{\"day\":${state.birthdayDay.toInt()},\"month\":${state.birthdayMonth.toInt()}${yearPart ?: ""}}"
                }
                val res_local3 = ErrorMapper.safeCall {
                    UpdateProfileCall(repo_member, state.name, null, state.phone.trim(), state.about.trim(), birthday, state.avatarUri)()
                }
                when (res_local3) {
                    is ApiSuccess -> {
                        // The saved profile becomes the stored user, which refills the fields.
                        repo_member.syncUser(res_local3.data)
                        // avatarUri is cleared only on success, so a failed save keeps the chosen
                        // image.
                        viewModel.uiState.update { it.copy(avatarUri = null, saving = false) }
                    }
                    is ApiError -> {
                        viewModel.uiState.update { it.copy(saving = false, error = res_local3.message) }
                    }
                }
            }
        }
    }
}
