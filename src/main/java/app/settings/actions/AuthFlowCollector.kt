package app.settings.actions

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects the sign-in screen's typed fields for LoginCoroutine's kinds 0 (the code) and 1 (the name):
 * a new value clears the last error, and the code's sixth digit submits the code step.
 */
internal class AuthFlowCollector(
    private val viewModel: ProfileEditViewModel,
    private val kind: Int,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.uiState.update { it.copy(error = null) }
        val state = viewModel.uiState.value
        if (kind == 0 && value.length == 6 && state.mode == AttachmentCategory.CODE && !state.loading) {
            viewModel.submit()
        }
    }
}
