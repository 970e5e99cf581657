/*
 * Runs the QR login approval and the privacy exception search for PrivacySettingsViewModel. Each
 * request goes through ErrorMapper.safeCall, and its ApiSuccess or ApiError result picks the state
 * change. A login takes two steps: loginWithQr stores the token with its device, then confirmLogin
 * clears both.
 */
package app.settings

import app.chat2.ToastController
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import com.mirafen.data.remote.dto.QrTokenRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/** QR login confirmation; on success the session list is reloaded. */
private suspend fun PrivacySettingsViewModel.confirmLogin(token: String) {
    _state.update { it.copy(qrBusy = true) }
    when (
        val result = ErrorMapper.safeCall {
            account.api.qrConfirm(QrTokenRequest(token))
        }
    ) {
        is ApiError -> {
            // Both branches clear qrToken and qrDevice, so a failed confirmation also drops the
            // pending login.
            _state.update { it.copy(qrBusy = false, qrToken = null, qrDevice = null) }
            toastStore.showError(result.message)
        }
        is ApiSuccess -> {
            _state.update { it.copy(qrBusy = false, qrToken = null, qrDevice = null) }
            toastStore.showInfo(StringResolver.translate(StringResolver.currentLocale(), "Вход подтверждён"))
            // Sessions are reloaded only on success, after qrBusy is already false.
            delay(800)
            loadSessions()
        }
    }
}

private suspend fun PrivacySettingsViewModel.refreshLoginToken(token: String) {
    // The result is discarded, so a failure shows no toast and leaves the state unchanged.
    ErrorMapper.safeCall { account.api.qrDecline(QrTokenRequest(token)) }
}

/** Debounced search for privacy exception candidates; at most 8 hits are kept. */
private suspend fun PrivacySettingsViewModel.searchExceptions(query: String) {
    // This pause debounces only if the caller cancels the earlier call. Trimming happens
    // afterwards, so " a " becomes "a", which is under 2 characters and clears the hits.
    delay(300)
    val q = query.trim()
    if (q.length < 2) {
        _state.update { it.copy(exceptionHits = emptyList()) }
        return
    }
    // A failed search empties the hits rather than keeping stale ones.
    when (val result = ErrorMapper.safeCall { account.api.searchUsers(q) }) {
        is ApiSuccess ->
            _state.update {
                it.copy(
                    exceptionHits = result.data.take(8)
                )
            }
        is ApiError ->
            _state.update { it.copy(exceptionHits = emptyList()) }
    }
}

/** Inspects a scanned or typed login ([handleScannedCode]): the approval dialog needs its device. */
internal suspend fun PrivacySettingsViewModel.loginWithQr(token: String) {
    _state.update { it.copy(qrBusy = true) }
    when (
        val result = ErrorMapper.safeCall {
            account.api.qrInspect(QrTokenRequest(token))
        }
    ) {
        is ApiSuccess ->
            _state.update {
                it.copy(
                    qrBusy = false,
                    qrToken = token,
                    qrDevice = result.data
                )
            }
        is ApiError -> {
            // On failure, qrToken and qrDevice keep their earlier values, and a blank error
            // message is replaced by a translated fallback.
            _state.update { it.copy(qrBusy = false) }
            toastStore.showError(
                result.message.ifBlank {
                    StringResolver.translate(
                        StringResolver.currentLocale(),
                        "QR-код устарел, обновите его на компьютере"
                    )
                }
            )
        }
    }
}
