package app.settings

import app.error.ApiError
import app.error.ApiSuccess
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
            0 -> {
                val res_local = repo_member.updateEmail(state.email, state.password, state.code)
                when (res_local) {
                    is ApiSuccess -> {
                        viewModel.toastStore.showSuccess(res_local.value)
                        viewModel.uiState.update {
                            // The typed credentials are cleared only on success, so an error keeps
                            // them for a retry.
                            it.copy(email = "", password = "", code = "", submittingEmail = false)
                        }
                    }
                    is ApiError -> {
                        viewModel.uiState.update { it.copy(error = res_local.error, submittingEmail = false) }
                    }
                }
            }
            1 -> {
                // Exactly one credential is sent and the other is null. The code is trimmed; the
                // password is sent as typed.
                val res_local2 = if (state.deleteWithCode) {
                    repo_member.deleteAccount(null, state.deleteCode.trim())
                } else {
                    repo_member.deleteAccount(state.deletePassword, null)
                }
                when (res_local2) {
                    is ApiSuccess -> viewModel.uiState.update { it.copy(dialogShown = false, deletingAccount = false) }
                    is ApiError -> viewModel.uiState.update {
                        it.copy(error = res_local2.error, deletingAccount = false)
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
                if (!state.birthDay.isBlank() || !state.birthMonth.isBlank() || !state.birthYear.isBlank()) {
                    val yearPart = state.birthYear.toIntOrNull()?.let { ",\"year\":$it" }
                    birthday = "{\"day\":${state.birthDay.toInt()},\"month\":${state.birthMonth.toInt()}${yearPart ?: ""}}"
                }
                val res_local3 = repo_member.updateProfile(
                    name = state.name,
                    phone = state.phone.trim(),
                    about = state.about.trim(),
                    visibility = null,
                    birthday = birthday,
                    avatarUri = state.avatarUri
                )
                when (res_local3) {
                    is ApiSuccess -> {
                        // avatarUri is cleared only on success, so a failed save keeps the chosen
                        // image.
                        viewModel.uiState.update { it.copy(avatarUri = null, savingProfile = false) }
                    }
                    is ApiError -> {
                        viewModel.uiState.update { it.copy(savingProfile = false, error = res_local3.error) }
                    }
                }
            }
        }
    }
}
