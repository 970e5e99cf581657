package app.settings.actions

import androidx.lifecycle.ViewModel
import app.chat.AccountRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class GoogleAuthViewModel(private val authRepository: AccountRepository) : ViewModel() {
    /**
     * Starts idle: not exchanging, no error, not signed in.
     */
    private val _uiState = MutableStateFlow(GoogleAuthUiState())

    val uiStateFlow = _uiState.asStateFlow()

    private var isBusy = false
}
