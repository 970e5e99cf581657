/*
 * Runs one account call chosen by mode, with value as its only input. The result type varies: raw
 * API responses for 0 to 2, Unit after storing a token for 3, message text for 4, and the saved
 * user otherwise. Missing data throws IllegalStateException with the server message or a localized
 * fallback.
 */
package app.chat

import com.mirafen.data.remote.dto.AuthResponse
import com.mirafen.data.remote.dto.AuthStartRequest
import com.mirafen.data.remote.dto.AuthTicketRequest
import com.mirafen.data.remote.dto.ForgotPasswordRequest
import com.mirafen.data.remote.dto.LocaleRequest
import com.mirafen.data.remote.dto.SimpleResponse
import com.mirafen.data.remote.dto.UserDto
import app.locale.currentLocale
import app.locale.translate

// mode picks the request: 0/1 ticket calls, 2 auth start, 3 OAuth exchange, 4 password reset, else locale update
internal class AuthFlowAction(private val session: AccountRepository, private val value: String, private val mode: Int) {
    suspend operator fun invoke(): Any? = when (mode) {
        0 -> session.api.authRequestCode(AuthTicketRequest(value))
        1 -> session.api.authResendCode(AuthTicketRequest(value))
        2 -> session.api.authStart(AuthStartRequest(value))
        3 -> {
            val response: AuthResponse =
                session.api.postToUrl("https://messenger.example/auth/oauth-exchange", value)
            // A null token throws before saveToken, leaving the token store untouched.
            val token = response.token ?: run {
                throw IllegalStateException(
                    response.message
                        ?: translate(currentLocale(), "Ссылка входа устарела. Попробуйте снова.")
                )
            }
            session.tokenStore.saveToken(token)
            Unit
        }
        4 -> {
            val response: SimpleResponse =
                session.api.forgotPassword(ForgotPasswordRequest(value.trim(), "android"))
            // A null message falls back to localized text instead of failing.
            response.message ?: translate(
                currentLocale(),
                "Если такой аккаунт существует, мы отправили инструкцию на email."
            )
        }
        else -> {
            val response =
                session.api.updateLocale(LocaleRequest(locale = value))
            // saveUser runs only for a non-null user, and also() keeps that user as the branch
            // result.
            val user: UserDto? = response.user
            (user ?: run {
                throw IllegalStateException(
                    response.message ?: translate(currentLocale(), "Не удалось сохранить язык")
                )
            }).also { session.currentUserStore.saveUser(it) }
        }
    }
}
