package app.chat

import com.mirafen.data.remote.dto.AuthPasswordRequest
import com.mirafen.data.remote.dto.AuthVerifyCodeRequest
import com.mirafen.data.remote.dto.ChangePasswordRequest
import app.locale.currentLanguage
import app.locale.translate

class AccountRepository : BaseNetworkRepository() {
    suspend fun loginWithPassword(username: String, password: String) = net {
        val response = api.loginWithPassword(AuthPasswordRequest(username, password))
        // The token is saved before the profile is checked, so a response with a token but no user
        // still fails after the token is stored.
        val token = response.token ?: error(translate(currentLanguage(), "Сервер не вернул токен"))
        tokenStore.saveToken(token)
        val user = response.user ?: error(translate(currentLanguage(), "Сервер не вернул профиль"))
        syncUser(user)
        user
    }

    /**
     * A blank or missing token, or a missing user, keeps the flow going: nothing is stored and
     * NextState carries the whole response.
     */
    suspend fun verifyAuthCode(phone: String, code: String) = net {
        val response = api.verifyAuthCode(AuthVerifyCodeRequest(phone, code))
        val token = response.token
        val user = response.user
        if (token.isNullOrBlank() || user == null) {
            AuthFlowAction.NextState(response)
        } else {
            tokenStore.saveToken(token)
            syncUser(user)
            AuthFlowAction.LoggedIn(user)
        }
    }

    suspend fun changePassword(currentPassword: String, newPassword: String, confirmation: String) = net {
        val response = api.changePassword(ChangePasswordRequest(currentPassword, newPassword, confirmation))
        // A null server message falls back to the local confirmation text.
        response.message ?: translate(currentLanguage(), "Пароль обновлён")
    }
}
