package app.settings.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.AccountRepository
import app.chat.AuthFlowAction
import app.chat.LoggedIn
import app.chat.NextState
import app.chat.RegisterUserAction
import app.chat.message.AttachmentHelper
import app.conversation.NavTargetStore
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import com.mirafen.data.remote.dto.AuthStartRequest
import com.mirafen.data.remote.dto.AuthTicketRequest
import com.mirafen.data.remote.dto.ForgotPasswordRequest
import com.mirafen.data.remote.dto.ResetPasswordRequest
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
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

    private var countdownJob: Job? = null

    init {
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

    /** Keeps digits only, at most six; the sixth digit submits by itself. */
    fun onCodeChange(value: String) {
        val code = value.filter { it.isDigit() }.take(6)
        uiState.update { it.copy(code = code, error = null) }
        if (code.length == 6 && !uiState.value.loading) submit()
    }

    // Locale.ROOT keeps "i" from becoming a dotted capital under a Turkish locale.
    fun onInviteCodeChange(value: String) {
        uiState.update { it.copy(inviteCode = value.uppercase(Locale.ROOT), error = null) }
    }

    fun onNameChange(value: String) {
        uiState.update { it.copy(name = value, error = null) }
    }

    fun onForgotEmailChange(value: String) {
        uiState.update { it.copy(forgotEmail = value, error = null) }
    }

    /** "Продолжить": runs the current step. Ignored while a request is running. */
    fun submit() {
        val current = uiState.value
        if (current.loading) return
        when (current.mode) {
            AttachmentCategory.IDENTIFIER -> viewModelScope.launch { start() }
            AttachmentCategory.PASSWORD -> viewModelScope.launch { loginWithPassword() }
            AttachmentCategory.CODE -> viewModelScope.launch { verifyCode() }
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
            AttachmentCategory.NEW_PASSWORD -> viewModelScope.launch { register() }
            AttachmentCategory.RECOVERY -> viewModelScope.launch { sendResetLink() }
            AttachmentCategory.RESET -> viewModelScope.launch { resetPassword() }
        }
    }

    /** "Войти по коду": a one-time code for the identifier the password step belongs to. */
    fun requestCode() {
        val ticket = uiState.value.ticket
        if (ticket.isBlank() || uiState.value.loading) return
        uiState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val result = ErrorMapper.safeCall { accountRepository.api.authRequestCode(AuthTicketRequest(ticket)) }) {
                is ApiSuccess -> {
                    val response = result.data
                    startResendCountdown(response.delivery, null)
                    uiState.update {
                        it.copy(
                            loading = false,
                            successMessage = null,
                            mode = AttachmentCategory.CODE,
                            code = "",
                            canRequestCode = response.canRequestCode,
                            delivery = response.delivery,
                        )
                    }
                }
                is ApiError -> {
                    // A server-given delay still blocks resending, though nothing was sent.
                    result.retryAfter?.let { startResendCountdown(null, it) }
                    uiState.update { it.copy(loading = false, error = result.message) }
                }
            }
        }
    }

    /** "Отправить код повторно": allowed only once the countdown reached 0. */
    fun resendCode() {
        val current = uiState.value
        if (current.resendIn > 0 || current.loading) return
        uiState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val result = ErrorMapper.safeCall { accountRepository.api.authResendCode(AuthTicketRequest(current.ticket)) }) {
                is ApiSuccess -> {
                    val response = result.data
                    startResendCountdown(response.delivery, null)
                    uiState.update {
                        it.copy(
                            loading = false,
                            successMessage = StringResolver.translate(StringResolver.currentLanguage(), "Код отправлен"),
                            delivery = response.delivery,
                        )
                    }
                }
                is ApiError -> {
                    result.retryAfter?.let { startResendCountdown(null, it) }
                    uiState.update { it.copy(loading = false, error = result.message) }
                }
            }
        }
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

    private suspend fun start() {
        val parsed = AttachmentHelper.parseEmailOrPhone(uiState.value.identifier)
        if (parsed == null) {
            uiState.update {
                it.copy(error = StringResolver.translate(StringResolver.currentLanguage(), "Введите корректный телефон или email"))
            }
            return
        }
        val identifier = parsed.value
        // The field shows what is actually sent.
        uiState.update { it.copy(identifier = identifier, loading = true, error = null) }
        when (val result = ErrorMapper.safeCall { accountRepository.api.authStart(AuthStartRequest(identifier)) }) {
            is ApiSuccess -> {
                val response = result.data
                val mode = when (response.next) {
                    "invite" -> AttachmentCategory.INVITE
                    "code" -> AttachmentCategory.CODE
                    "name" -> AttachmentCategory.NAME
                    "password" -> AttachmentCategory.PASSWORD
                    else -> AttachmentCategory.IDENTIFIER
                }
                // Only the code step has something to resend.
                if (mode == AttachmentCategory.CODE) startResendCountdown(response.delivery, null)
                uiState.update {
                    it.copy(
                        loading = false,
                        successMessage = null,
                        mode = mode,
                        ticket = response.ticket.orEmpty(),
                        region = response.region ?: "other",
                        canRequestCode = response.canRequestCode,
                        delivery = response.delivery,
                    )
                }
            }
            is ApiError -> uiState.update { it.copy(loading = false, error = result.message) }
        }
    }

    private suspend fun loginWithPassword() {
        val current = uiState.value
        uiState.update { it.copy(loading = true, error = null) }
        when (val result = accountRepository.loginWithPassword(current.ticket, current.password)) {
            is ApiSuccess -> signedIn()
            is ApiError -> failed(result)
        }
    }

    private suspend fun verifyCode() {
        // The last six digits count, so a pasted "code: 123456" works.
        val digits = uiState.value.code.filter(Char::isDigit).takeLast(6)
        if (digits.length != 6) {
            uiState.update { it.copy(error = StringResolver.translate(StringResolver.currentLanguage(), "Введите 6 цифр")) }
            return
        }
        uiState.update { it.copy(loading = true, error = null) }
        when (val result = accountRepository.verifyAuthCode(uiState.value.ticket, digits)) {
            is ApiSuccess -> when (val step = result.data) {
                is LoggedIn -> signedIn()
                // A new account: registration goes on with the invite (where needed) or the name.
                is NextState -> {
                    val response = step.response
                    countdownJob?.cancel()
                    uiState.update {
                        it.copy(
                            loading = false,
                            successMessage = null,
                            mode = if (response.next == "invite") AttachmentCategory.INVITE else AttachmentCategory.NAME,
                            ticket = response.ticket ?: it.ticket,
                            region = response.region ?: it.region,
                            resendIn = 0,
                        )
                    }
                }
                else -> uiState.update { it.copy(loading = false) }
            }
            is ApiError -> failed(result)
        }
    }

    private suspend fun register() {
        val current = uiState.value
        val password = current.password
        // At least 8 characters with a letter and a digit: "abcdefg1" passes, "abcdefgh" fails.
        if (password.length < 8 || !password.any { it.isLetter() } || !password.any { it.isDigit() }) {
            uiState.update {
                it.copy(error = StringResolver.translate(StringResolver.currentLanguage(), "Пароль: минимум 8 символов, буквы и цифры"))
            }
            return
        }
        uiState.update { it.copy(loading = true, error = null) }
        // Outside Russia an empty invite code isn't sent at all.
        val invite = if (current.region.equals("ru", ignoreCase = true) || current.inviteCode.isNotBlank()) current.inviteCode else null
        val result = ErrorMapper.safeCall {
            RegisterUserAction(accountRepository, current.ticket, current.name, password, invite)()
        }
        when (result) {
            is ApiSuccess -> signedIn()
            is ApiError -> failed(result)
        }
    }

    // The same text follows whether or not the account exists.
    private suspend fun sendResetLink() {
        val email = uiState.value.forgotEmail.trim()
        if (!email.contains('@')) {
            uiState.update { it.copy(error = StringResolver.translate(StringResolver.currentLanguage(), "Введите email")) }
            return
        }
        uiState.update { it.copy(loading = true, error = null) }
        when (val result = ErrorMapper.safeCall { accountRepository.api.forgotPassword(ForgotPasswordRequest(email, "android")) }) {
            is ApiSuccess -> uiState.update {
                it.copy(
                    loading = false,
                    successMessage = StringResolver.translate(StringResolver.currentLanguage(), "Если аккаунт есть, мы отправили письмо."),
                )
            }
            is ApiError -> uiState.update { it.copy(loading = false, error = result.message) }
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

    private fun failed(error: ApiError) {
        if (!handleAuthFailure(error)) {
            uiState.update { it.copy(loading = false, error = error.message, successMessage = null) }
        }
    }

    private companion object {
        // The usual wait before a code may be sent again.
        const val RESEND_SECONDS = 60
    }
}
