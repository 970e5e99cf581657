/*
 * Asks the API to rotate the contact link and writes the outcome into ContactLinkViewModel's
 * state. On success or failure it clears the rotating flag and shows a toast.
 */
package app.settings

import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper

internal suspend fun ContactLinkViewModel.resetLink() {
    when (val result = ErrorMapper.safeCall { accountRepository.api.rotateContactLink() }) {
        is ApiSuccess -> {
            // A null url in the reply keeps the current link.
            _uiState.value = _uiState.value.copy(
                url = result.data.url ?: _uiState.value.url,
                rotating = false,
            )
            toastStore.showSuccess("Создана новая ссылка")
        }
        is ApiError -> {
            _uiState.value = _uiState.value.copy(rotating = false)
            toastStore.showError("Не удалось сбросить ссылку")
        }
    }
}
