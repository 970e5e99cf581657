package app.settings.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.AccountRepository
import app.chat.AuthFlowAction
import app.conversation.NavTargetStore
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import com.mirafen.data.remote.dto.ResetPasswordRequest
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The sign-in screen (route "login"), despite its name: identifier, then password, code, invite,
 * name and new password as the server asks; code login, the forgot-password email, and the reset
 * from an emailed link. A finished sign-in sets success, and the repository has stored the token
 * and the user by then.
 */
class ProfileEditViewModel(
    val accountRepository: AccountRepository,
    private val navTargetStore: NavTargetStore,
) : ViewModel() {
    /**
     * One flow under the three names its users give it: the screen and LoginCoroutine read
     * uiState, the field handlers write state, the resend countdown writes stateFlow.
     */
    val uiState = MutableStateFlow(LoginUiState())
    val state: MutableStateFlow<LoginUiState> get() = uiState
    val stateFlow: MutableStateFlow<LoginUiState> get() = uiState

    /** The typed code and name; LoginCoroutine's kinds 0 and 1 collect them (AuthFlowCollector). */
    val flows = LoginFlows(
        uiState.map { it.code }.distinctUntilChanged(),
        uiState.map { it.name }.distinctUntilChanged(),
    )

    class LoginFlows(val code: Flow<String>, val name: Flow<String>)

    private var countdownJob: Job? = null

    init {
        viewModelScope.launch { LoginCoroutine(0, this@ProfileEditViewModel)() }
        viewModelScope.launch { LoginCoroutine(1, this@ProfileEditViewModel)() }
        // The repository stores the token when a step signs in: that ends the screen's work.
        viewModelScope.launch {
            accountRepository.tokenStore.loggedIn.collect { loggedIn -> if (loggedIn) signedIn() }
        }
        // An invite link opened while signed out fills the invite step's field.
        viewModelScope.launch {
            navTargetStore.inviteCode.collect { code ->
                if (!code.isNullOrBlank()) uiState.update { it.copy(inviteCode = code) }
            }
        }
        // A reset-password link opens the reset step; it is taken once, so going back doesn't
        // reopen it.
        viewModelScope.launch {
            navTargetStore.pendingReset.collect { reset ->
                if (reset != null) {
                    navTargetStore.pendingReset.value = null
                    uiState.update {
                        it.copy(
                            mode = AttachmentCategory.RESET,
                            resetToken = reset.token,
                            resetEmail = reset.email,
                            password = "",
                            passwordConfirmation = "",
                            loading = false,
                            error = null,
                            successMessage = null,
                        )
                    }
                }
            }
        }
    }

    fun onIdentifierChange(value: String) {
        uiState.update { it.copy(identifier = value, error = null) }
    }

    fun onPasswordChange(value: String) = setPassword(value)

    fun setPassword(value: String) {
        uiState.update { it.copy(password = value, error = null) }
    }

    fun onPasswordConfirmationChange(value: String) {
        uiState.update { it.copy(passwordConfirmation = value, error = null) }
    }

    /** Keeps digits only, at most six; the sixth digit submits by itself (AuthFlowCollector). */
    fun onCodeChange(value: String) {
        uiState.update { it.copy(code = value.filter { it.isDigit() }.take(6)) }
    }

    // Locale.ROOT keeps "i" from becoming a dotted capital under a Turkish locale.
    fun onInviteCodeChange(value: String) {
        uiState.update { it.copy(inviteCode = value.uppercase(Locale.ROOT), error = null) }
    }

    fun onNameChange(value: String) {
        uiState.update { it.copy(name = value) }
    }

    fun onForgotEmailChange(value: String) {
        uiState.update { it.copy(forgotEmail = value, error = null) }
    }

    /** "Продолжить": runs the current step through LoginCoroutine. Ignored while a request is running. */
    fun submit() {
        val current = uiState.value
        if (current.loading) return
        when (current.mode) {
            AttachmentCategory.IDENTIFIER -> viewModelScope.launch { LoginCoroutine(7, this@ProfileEditViewModel)() }
            AttachmentCategory.PASSWORD -> viewModelScope.launch { LoginCoroutine(2, this@ProfileEditViewModel)() }
            AttachmentCategory.CODE -> viewModelScope.launch { LoginCoroutine(CODE_STEP, this@ProfileEditViewModel)() }
            // Invite and name are only collected here; registration sends them with the password.
            AttachmentCategory.INVITE -> if (current.inviteCode.trim().length >= 4) {
                uiState.update {
                    it.copy(mode = AttachmentCategory.NAME, inviteCode = it.inviteCode.trim(), error = null, successMessage = null)
                }
            }
            AttachmentCategory.NAME -> if (current.name.isNotBlank()) {
                uiState.update {
                    it.copy(mode = AttachmentCategory.NEW_PASSWORD, name = it.name.trim(), password = "", error = null, successMessage = null)
                }
            }
            AttachmentCategory.NEW_PASSWORD -> viewModelScope.launch { LoginCoroutine(3, this@ProfileEditViewModel)() }
            AttachmentCategory.RECOVERY -> viewModelScope.launch { LoginCoroutine(6, this@ProfileEditViewModel)() }
            AttachmentCategory.RESET -> viewModelScope.launch { resetPassword() }
        }
    }

    /** "Войти по коду": a one-time code for the identifier the password step belongs to. */
    fun requestCode() {
        if (uiState.value.loading) return
        ResendCodeAction(this, 1)()
    }

    /** "Отправить код повторно": LoginCoroutine sends it once the countdown reached 0. */
    fun resendCode() {
        if (uiState.value.loading) return
        ResendCodeAction(this)()
    }

    /** "Забыли пароль?": the email step, prefilled when the identifier is an email. */
    fun forgotPassword() {
        val identifier = uiState.value.identifier
        uiState.update {
            it.copy(
                mode = AttachmentCategory.FORGOT,
                forgotEmail = if (identifier.contains('@')) identifier else "",
                error = null,
            )
        }
    }

    /**
     * "Назад": the new password goes back to the name, the forgot step to the password it came
     * from; any other step starts over at the identifier, which is kept.
     */
    fun goBack() {
        val current = uiState.value
        if (current.loading) return
        val back = when (current.mode) {
            AttachmentCategory.NEW_PASSWORD -> AttachmentCategory.NAME
            AttachmentCategory.RECOVERY ->
                if (current.ticket.isNotBlank()) AttachmentCategory.PASSWORD else AttachmentCategory.IDENTIFIER
            else -> AttachmentCategory.IDENTIFIER
        }
        if (back == AttachmentCategory.IDENTIFIER) {
            countdownJob?.cancel()
            uiState.update {
                it.copy(
                    mode = back,
                    ticket = "",
                    password = "",
                    passwordConfirmation = "",
                    code = "",
                    resendIn = 0,
                    error = null,
                    successMessage = null,
                )
            }
        } else {
            uiState.update { it.copy(mode = back, error = null, successMessage = null) }
        }
    }

    /** "Войти через Google": the token is exchanged for the app's own, then the profile loads. */
    fun onGoogleIdToken(idToken: String) {
        if (idToken.isBlank() || uiState.value.loading) return
        uiState.update { it.copy(loading = true, error = null, successMessage = null) }
        viewModelScope.launch {
            val result = ErrorMapper.safeCall {
                AuthFlowAction(accountRepository, idToken, 3)()
                accountRepository.api.getUser().also { accountRepository.syncUser(it) }
            }
            when (result) {
                is ApiSuccess -> signedIn()
                is ApiError -> uiState.update { it.copy(loading = false, error = result.message) }
            }
        }
    }

    /**
     * Handles the failures that end the current sign-in attempt: an expired ticket sends the user
     * back to the identifier with the server's message. Returns false when the caller should show
     * the error itself.
     */
    fun handleAuthFailure(error: ApiError): Boolean {
        if (error.errorCode != "auth.ticket_invalid") return false
        countdownJob?.cancel()
        uiState.update {
            it.copy(
                mode = AttachmentCategory.IDENTIFIER,
                ticket = "",
                password = "",
                code = "",
                resendIn = 0,
                loading = false,
                error = error.message,
                successMessage = null,
            )
        }
        return true
    }

    /**
     * Counts resendIn down once a second; a server-given delay replaces the usual wait. A new
     * countdown replaces a running one.
     */
    fun startResendCountdown(delivery: String?, retryAfterSeconds: Int?) {
        val seconds = retryAfterSeconds ?: RESEND_SECONDS
        countdownJob?.cancel()
        if (delivery != null) uiState.update { it.copy(delivery = delivery) }
        countdownJob = viewModelScope.launch {
            for (value in seconds downTo 0) {
                stateFlow.update { it.copy(resendIn = value) }
                if (value == 0) break
                delay(1_000)
            }
        }
    }

    /** Sets the new password from the emailed link, then asks to sign in with the link's email. */
    private suspend fun resetPassword() {
        val current = uiState.value
        uiState.update { it.copy(loading = true, error = null) }
        val request = ResetPasswordRequest(current.resetToken, current.resetEmail.trim(), current.password, current.passwordConfirmation)
        when (val result = ErrorMapper.safeCall { accountRepository.api.resetPassword(request) }) {
            is ApiSuccess -> uiState.update {
                it.copy(
                    mode = AttachmentCategory.IDENTIFIER,
                    identifier = current.resetEmail,
                    ticket = "",
                    password = "",
                    passwordConfirmation = "",
                    resetToken = "",
                    resetEmail = "",
                    loading = false,
                    successMessage = StringResolver.translate(StringResolver.currentLanguage(), "Пароль изменён. Войдите."),
                )
            }
            is ApiError -> uiState.update { it.copy(loading = false, error = result.message) }
        }
    }

    private fun signedIn() {
        countdownJob?.cancel()
        // The link's invite was for this registration; signed in, nothing else should take it.
        navTargetStore.clearPendingInviteCode()
        uiState.update {
            it.copy(
                loading = false,
                success = true,
                error = null,
                successMessage = null,
                password = "",
                passwordConfirmation = "",
                code = "",
                resendIn = 0,
            )
        }
    }

    private companion object {
        // The usual wait before a code may be sent again.
        const val RESEND_SECONDS = 60

        // LoginCoroutine's kind for the code step (any kind past its other steps).
        const val CODE_STEP = 8
    }
}
