package app.settings.actions

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Mode 0 resends the code; any other mode launches the view model's step 4 instead
internal class ResendCodeAction(private val viewModel: ProfileEditViewModel, private val mode: Int = 0) : () -> kotlin.Unit {

    /**
     * Every call launches a new coroutine, and clearing the view model cancels it.
     */
    override fun invoke() {
        // Launch in the view model scope with the default context and start mode
        when (mode) {
            // The two branches differ only in the step passed: 5 here, 4 otherwise.
            0 -> viewModel.viewModelScope.launch { LoginCoroutine(5, viewModel)() }
            else -> viewModel.viewModelScope.launch { LoginCoroutine(4, viewModel)() }
        }
    }
}
