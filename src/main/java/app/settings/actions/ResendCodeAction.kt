package app.settings.actions

import androidx.lifecycle.viewModelScope
import app.chat3.b0_2

// Mode 0 resends the code; any other mode launches the view model's step 4 instead
internal class ResendCodeAction(private val viewModel: ProfileEditViewModel, private val mode: Int = 0) : () -> kotlin.Unit {

    /**
     * Every call launches a new coroutine, and clearing the view model cancels it.
     */
    override fun invoke() {
        // Launch in the view model scope with the default context and start mode
        when (mode) {
            // The two branches differ only in the step passed: 5 here, 4 otherwise.
            0 -> b0_2.u(
                viewModel.viewModelScope,
                null,
                null,
                LoginCoroutine(5, null, viewModel)
            , 3)
            else -> b0_2.u(
                viewModel.viewModelScope,
                null,
                null,
                LoginCoroutine(4, null, viewModel)
            , 3)
        }
    }
}
