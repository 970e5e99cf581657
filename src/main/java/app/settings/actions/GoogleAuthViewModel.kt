package app.settings.actions

import androidx.lifecycle.ViewModel
import app.chat.AccountRepository
import jj.i0_2
import jj.n0_2

class GoogleAuthViewModel(private val authRepository: AccountRepository) : ViewModel() {
    /**
     * Starts idle: not exchanging, no error, not signed in.
     */
    private val _uiState = n0_2.c(GoogleAuthUiState())

    val uiStateFlow = i0_2(_uiState)

    private var isBusy = false
}
