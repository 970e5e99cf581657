/*
 * Registers a profile, stores the returned token, then syncs and returns the returned user. The
 * token is saved before the user is checked, so a response with a token but no user still throws
 * after saving it.
 */
package app.chat

import com.mirafen.data.remote.dto.AuthRegisterRequest
import com.mirafen.data.remote.dto.UserDto
import app.locale.currentLocale
import app.locale.translate

internal class RegisterUserAction(private val repository: AccountRepository, private val email: String, private val name: String, private val password: String, private val referral: String?) {
    suspend operator fun invoke(): UserDto {
        // The password doubles as its confirmation, and a blank or absent referral is sent as
        // null.
        val response = repository.api.authRegisterProfile(
            AuthRegisterRequest(
                ticket = email,
                name = name.trim(),
                password = password,
                passwordConfirmation = password,
                inviteCode = referral?.trim()?.takeIf { it.isNotBlank() }
            )
        )
        val token = response.token ?: run {
            throw IllegalStateException(translate(currentLocale(), "Сервер не вернул токен"))
        }
        repository.tokenStore.saveToken(token)
        val user = response.user ?: run {
            throw IllegalStateException(translate(currentLocale(), "Сервер не вернул профиль"))
        }
        repository.syncUser(user)
        return user
    }
}
