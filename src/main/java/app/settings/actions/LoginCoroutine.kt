/*
 * Runs one of several account-entry operations against accountRepository and writes the outcome
 * into the view model's uiState flow, with the integer given at construction picking the
 * operation. Kinds 0 and 1 hand a flow from viewModel.flows to an AuthFlowCollector and suspend
 * while collecting. The other kinds read the current uiState, set loading and clear error, make
 * one repository call, then branch on ApiSuccess or ApiError. A successful step can move mode to
 * the next AttachmentCategory, store ticket, region and delivery, and start the view model's
 * resend countdown, while several failures go first to handleAuthFailure, which may take over the
 * error.
 */
package app.settings.actions

import app.chat.LoggedIn
import app.chat.NextState
import app.chat.message.AttachmentHelper
import app.error.ApiError
import app.error.ApiSuccess
import app.locale.StringResolver
import kotlinx.coroutines.flow.update

/**
 * Корутины экрана входа, запускаемые из [ProfileEditViewModel]; [kind] выбирает, какая из них выполняется.
 */
internal class LoginCoroutine(
    private val kind: Int,
    private val viewModel: ProfileEditViewModel,
) {
    /**
     * Being an operator, an instance is called like a function; it returns when the chosen
     * operation finishes, or for kinds 0 and 1 only when the collected flow completes.
     */
    suspend operator fun invoke() {
        val uiState = viewModel.uiState
        val accountRepository = viewModel.accountRepository
        when (kind) {
            // Both flows use the same collector type, told apart by the number passed with the
            // view model.
            0 ->
                viewModel.flows.code.collect(AuthFlowCollector(viewModel, 0))

            1 ->
                viewModel.flows.name.collect(AuthFlowCollector(viewModel, 1))

            2 -> {
                // Error is cleared before the suspend call so a message from an earlier attempt
                // does not stay beside the new result.
                uiState.update { it.copy(loading = true, error = null) }
                // The username sent is the ticket field; reading uiState.value after the update
                // still sees the same ticket and password, since only loading and error changed.
                val result =
                    accountRepository.loginWithPassword(
                        username = uiState.value.ticket,
                        password = uiState.value.password,
                    )
                when (result) {
                    is ApiSuccess -> {
                        uiState.update { it.copy(loading = false) }
                    }

                    is ApiError -> {
                        // When handleAuthFailure returns true it has dealt with the failure, and
                        // this branch writes no state at all.
                        if (!viewModel.handleAuthFailure(result)) {
                            uiState.update {
                                it.copy(loading = false, error = result.message, successMessage = null)
                            }
                        }
                    }
                }
            }

            3 -> {
                // One snapshot is taken so password, invite code, ticket, name and region all come
                // from the same state.
                val current = uiState.value
                val pwd = current.password
                val inv = current.inviteCode
                // The password needs at least 8 characters, a letter and a digit: "abcdefgh" fails
                // the digit check, "abc12345" passes; isLetter accepts any Unicode letter,
                // Cyrillic included.
                if (pwd.length < 8 ||
                    !pwd.any { it.isLetter() } ||
                    !pwd.any { it.isDigit() }
                ) {
                    // Validation failure sets only error and returns before loading is set or any
                    // request is made.
                    uiState.update {
                        it.copy(
                            error =
                                StringResolver.translate(
                                    StringResolver.currentLanguage(),
                                    "Пароль: минимум 8 символов, буквы и цифры",
                                ),
                        )
                    }
                    return
                }
                uiState.update { it.copy(loading = true, error = null) }
                // Без российского региона пустой код приглашения не передаётся
                val invitePayload = if (current.region == "ru" || inv.isNotBlank()) inv else null
                val result =
                    accountRepository.registrationPassword(
                        ticket = current.ticket,
                        name = current.name,
                        password = pwd,
                        inviteCode = invitePayload,
                    )
                when (result) {
                    is ApiSuccess -> {
                        uiState.update { it.copy(loading = false) }
                    }

                    is ApiError -> {
                        if (!viewModel.handleAuthFailure(result)) {
                            uiState.update {
                                it.copy(loading = false, error = result.message, successMessage = null)
                            }
                        }
                    }
                }
            }

            4 -> {
                // A blank ticket returns silently, with no error shown and no request made.
                val t = uiState.value.ticket
                if (t.isBlank()) return
                uiState.update { it.copy(loading = true, error = null) }
                val result = accountRepository.recoveryStart(t)
                when (result) {
                    is ApiSuccess -> {
                        val response = result.data
                        viewModel.startResendCountdown(delivery = response.delivery, retryAfterSeconds = null)
                        // Success moves the screen into CODE mode with the delivery and
                        // canRequestCode the server returned.
                        uiState.update { s ->
                            s.copy(
                                loading = false,
                                successMessage = null,
                                mode = AttachmentCategory.CODE,
                                canRequestCode = response.canRequestCode,
                                delivery = response.delivery,
                            )
                        }
                    }

                    is ApiError -> {
                        // A retryAfter on the error starts the countdown with no delivery, so the
                        // wait applies even though the call failed; this kind does not consult
                        // handleAuthFailure.
                        val retryAfter = result.retryAfter
                        if (retryAfter != null) {
                            viewModel.startResendCountdown(delivery = null, retryAfterSeconds = retryAfter)
                        }
                        uiState.update { it.copy(loading = false, error = result.message) }
                    }
                }
            }

            5 -> {
                // While the countdown is still running (resendIn above 0) the call returns without
                // a request or an error message.
                if (uiState.value.resendIn > 0) return
                val t = uiState.value.ticket
                uiState.update { it.copy(loading = true, error = null) }
                val result = accountRepository.recoveryResend(t)
                when (result) {
                    is ApiSuccess -> {
                        val response = result.data
                        viewModel.startResendCountdown(delivery = response.delivery, retryAfterSeconds = null)
                        // Unlike kind 4, mode is left unchanged; only a translated confirmation
                        // and the new delivery are stored.
                        uiState.update { s ->
                            s.copy(
                                loading = false,
                                successMessage =
                                    StringResolver.translate(
                                        StringResolver.currentLanguage(),
                                        "Код отправлен",
                                    ),
                                delivery = response.delivery,
                            )
                        }
                    }

                    is ApiError -> {
                        val retryAfter = result.retryAfter
                        if (retryAfter != null) {
                            viewModel.startResendCountdown(delivery = null, retryAfterSeconds = retryAfter)
                        }
                        uiState.update { it.copy(loading = false, error = result.message) }
                    }
                }
            }

            6 -> {
                uiState.update { it.copy(loading = true, error = null) }
                // forgotEmail is sent as stored, with no blank or format check before the request.
                val result = accountRepository.forgotRequest(uiState.value.forgotEmail)
                when (result) {
                    is ApiSuccess -> {
                        uiState.update {
                            it.copy(
                                loading = false,
                                successMessage =
                                    StringResolver.translate(
                                        StringResolver.currentLanguage(),
                                        "Если аккаунт есть, мы отправили письмо.",
                                    ),
                            )
                        }
                    }

                    is ApiError -> {
                        uiState.update {
                            it.copy(
                                loading = false,
                                error = result.message,
                            )
                        }
                    }
                }
            }

            7 -> {
                // A null result means the input is neither a phone nor an email; the error is set
                // and the method returns before loading is touched.
                val parsed = AttachmentHelper.parseEmailOrPhone(uiState.value.identifier)
                if (parsed == null) {
                    uiState.update {
                        it.copy(
                            error =
                                StringResolver.translate(
                                    StringResolver.currentLanguage(),
                                    "Введите корректный телефон или email",
                                ),
                        )
                    }
                    return
                }
                val id = parsed.value
                // The identifier field is replaced with the parsed value, the same string sent to
                // authStart.
                uiState.update { st ->
                    st.copy(identifier = id, loading = true, error = null)
                }
                val result = accountRepository.authStart(identifier = id)
                when (result) {
                    is ApiSuccess -> {
                        val r = result.data
                        // Maps the server's next step to a mode: "password" gives PASSWORD, while
                        // any unlisted value such as "done" falls back to IDENTIFIER.
                        val m =
                            when (r.next) {
                                "invite" -> AttachmentCategory.INVITE
                                "code" -> AttachmentCategory.CODE
                                "name" -> AttachmentCategory.NAME
                                "password" -> AttachmentCategory.PASSWORD
                                else -> AttachmentCategory.IDENTIFIER
                            }
                        // The countdown starts only when the next step is code entry.
                        if (m == AttachmentCategory.CODE) {
                            viewModel.startResendCountdown(delivery = r.delivery, retryAfterSeconds = null)
                        }
                        // A missing ticket becomes an empty string and a missing region becomes
                        // "other", which in kind 3 turns a blank invite code into null.
                        uiState.update { st ->
                            st.copy(
                                loading = false,
                                successMessage = null,
                                mode = m,
                                ticket = r.ticket.orEmpty(),
                                region = r.region ?: "other",
                                canRequestCode = r.canRequestCode,
                                delivery = r.delivery,
                            )
                        }
                    }

                    is ApiError -> {
                        uiState.update { st ->
                            st.copy(loading = false, error = result.message)
                        }
                    }
                }
            }

            else -> {
                // Every kind outside 0–7, negatives included, ends up in code verification.
                code()
            }
        }
    }

    /**
     * Verifies the six-digit code held in uiState.code against the stored ticket, then either ends
     * the flow on LoggedIn or moves to the next step the server names; invalid input stops before
     * any request.
     */
    private suspend fun code() {
        val uiState = viewModel.uiState
        // Non-digits are dropped and only the last six digits kept: "12-34 56" gives "123456",
        // "1234567" gives "234567", "12345" stays five and is rejected.
        val digits = uiState.value.code.filter(Char::isDigit).takeLast(6)
        if (digits.length != 6) {
            uiState.update {
                it.copy(
                    error =
                        StringResolver.translate(
                            StringResolver.currentLanguage(),
                            "Введите 6 цифр",
                        ),
                )
            }
            return
        }
        uiState.update { it.copy(loading = true, error = null) }
        // The ticket field is passed as the phone argument.
        val result =
            viewModel.accountRepository.verifyAuthCode(
                phone = uiState.value.ticket,
                code = digits,
            )
        when (result) {
            is ApiSuccess -> {
                // The success payload is either LoggedIn, which only clears loading, or NextState
                // carrying the server's response.
                when (val step = result.data) {
                    is LoggedIn -> {
                        uiState.update { it.copy(loading = false) }
                    }

                    is NextState -> {
                        val r = step.response
                        // Only "invite" leads to INVITE; "name" and any other value lead to NAME.
                        val m =
                            when (r.next) {
                                "name" -> AttachmentCategory.NAME
                                "invite" -> AttachmentCategory.INVITE
                                else -> AttachmentCategory.NAME
                            }
                        // Unlike kind 7, a missing ticket or region keeps the value already in
                        // state instead of a default.
                        uiState.update { s ->
                            s.copy(
                                loading = false,
                                successMessage = null,
                                mode = m,
                                ticket = r.ticket ?: s.ticket,
                                region = r.region ?: s.region,
                            )
                        }
                    }
                }
            }

            is ApiError -> {
                // As in kinds 2 and 3, a failure handled by handleAuthFailure leaves state to that
                // method.
                if (!viewModel.handleAuthFailure(result)) {
                    uiState.update {
                        it.copy(loading = false, error = result.message, successMessage = null)
                    }
                }
            }
        }
    }
}
