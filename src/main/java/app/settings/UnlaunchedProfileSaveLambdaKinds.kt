package app.settings
import app.error.ApiError
import app.error.ApiSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/*
 * The case of [ProfileSaveLambda] that nothing in this app builds, moved out of ProfileSaveLambda.kt:
 * 0 (email change) reads; case 1 (account deletion, built by DismissDialogAction) went back, and its text read settings-state fields and repository calls of another
 * version (email, password, code, deleteWithCode, dialogShown, updateEmail, deleteAccount). The profile
 * save (LoginActionDispatcher kind 15) builds the else case only, so this file stays out of the build
 * (build/excluded-sources.txt).
 */
internal suspend fun UnlaunchedProfileSaveLambdaKinds(viewModel: SettingsViewModel, state: SettingsUiState, caseIndex: Int) {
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
        }
}
