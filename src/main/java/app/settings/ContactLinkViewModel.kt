/*
 * Fetches the contact link once, when the view model is created, and exposes the screen state as a
 * read-only flow. The mutable flow, repository and toast fields are internal so that resetLink, an
 * extension in the same module, can update them.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ApiHolder
import app.chat2.ToastController
import app.error.ApiSuccess
import app.error.ErrorMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ContactLinkViewModel(
    internal val accountRepository: ApiHolder,
    internal val toastStore: ToastController,
) : ViewModel() {
    internal val _uiState = MutableStateFlow(ContactLinkUiState())
    val uiState: StateFlow<ContactLinkUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // A failed request still ends loading, with no link
            val url = when (val result = ErrorMapper.safeCall { accountRepository.api.getContactLink() }) {
                is ApiSuccess -> result.data.url
                else -> null
            }
            // Replaces the whole state instead of copying it, so rotating goes back to its default
            // false.
            _uiState.value = ContactLinkUiState(url = url, loading = false)
        }
    }
}
