/*
 * Exchanges a session cookie through AccountRepository.oauthExchange and publishes progress as
 * GoogleAuthUiState. exchange sets exchanging and clears the error, then the launched coroutine
 * ends in either success or the error's message.
 */
package app.settings.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.AccountRepository
import app.error.ApiError
import app.error.ApiSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GoogleAuthViewModel(private val authRepository: AccountRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(GoogleAuthUiState())

    val uiStateFlow = _uiState.asStateFlow()

    private var isBusy = false

    /** The web flow came back (AuthWebViewClient): its session cookie is exchanged once at a time. */
    fun exchange(cookie: String) {
        // A second call while one is pending is dropped, not queued.
        if (isBusy) return
        isBusy = true
        _uiState.update { it.copy(exchanging = true, error = null) }
        viewModelScope.launch {
            val result = authRepository.oauthExchange(cookie)
            // Cleared before the state update, so a failed exchange can be retried at once.
            isBusy = false
            when (result) {
                is ApiSuccess -> _uiState.update { it.copy(exchanging = false, success = true) }
                is ApiError -> _uiState.update { it.copy(exchanging = false, error = result.message) }
            }
        }
    }
}
