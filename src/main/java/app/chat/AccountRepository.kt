/*
 * Keeps the signed-in account's local state in step with the server's auth and profile calls. Each
 * sign-in path saves the returned token and then passes the user to syncUser. syncUser clears
 * cached pages and the offline cache when a different account replaces the stored one, saves the
 * user, and either applies the profile's locale or sends the device locale to the server. logout
 * goes the other way: it asks the server to end the session, then wipes page memory, token, user,
 * cache and the PIN lock. Every method except syncUser and logout runs inside net from
 * BaseNetworkRepository.
 */
package app.chat

import app.attachment2.AttachmentResolver
import app.auth.MinChatApi
import app.chat4.ConversationPageCache
import app.emoji.sync.AppLockStore
import app.emoji.sync.AuthTokenStore
import app.emoji.sync.LocalCacheStore
import app.emoji.sync.UserSession
import app.locale.StringResolver
import com.mirafen.data.remote.dto.LocaleRequest
import com.mirafen.data.remote.dto.UserDto
import com.mirafen.data.remote.dto.AuthPasswordRequest
import com.mirafen.data.remote.dto.AuthResponse
import com.mirafen.data.remote.dto.AuthVerifyCodeRequest
import com.mirafen.data.remote.dto.ChangePasswordRequest
import app.locale.currentLanguage
import app.locale.translate

class AccountRepository(
    val api: MinChatApi,
    val tokenStore: AuthTokenStore,
    val currentUserStore: UserSession,
    val offlineCache: LocalCacheStore,
    val pageMemory: ConversationPageCache,
    val attachmentResolver: AttachmentResolver,
    private val appLock: AppLockStore,
) : BaseNetworkRepository() {
    suspend fun syncUser(user: UserDto) {
        val previousUserId = currentUserStore.getUserId()
        // Caches are cleared only when a stored id differs from the incoming one. A first sign-in
        // (no stored id) or the same user signing in again keeps the cached pages.
        if (previousUserId != null && previousUserId != user.id) {
            pageMemory.clear()
            offlineCache.clearAll()
        }
        // The user is saved after the clear, so the new id is only stored once the previous
        // account's pages are gone.
        currentUserStore.saveUser(user)
        val locale = StringResolver.resolveLocale(user.locale)
        // A locale the resolver recognises wins and is applied with force. Only when it is not
        // recognised is the device's current locale pushed to the server.
        if (locale != null) {
            StringResolver.applyLocale(locale, force = true)
            return
        }

        val currentLocale = StringResolver.currentLocale()
        // Failures of the locale update are swallowed so they cannot fail the sign-in. A returned
        // user replaces the one saved above.
        runCatching {
            api.updateLocale(
                LocaleRequest(locale = currentLocale),
            ).user?.let { currentUserStore.saveUser(it) }
        }
    }

    /**
     * true sends 1 to the server and false sends null.
     */
    suspend fun logout(deviceId: Boolean) {
        // The result of safeCall is ignored, so the local wipe below runs even when the server
        // call fails.
        safeCall {
            api.logout(if (deviceId) 1 else null)
        }
        pageMemory.clear()
        tokenStore.clearToken()
        currentUserStore.clear()
        offlineCache.clearAll()
        appLock.disablePin(force = true)
    }

    suspend fun loginWithPassword(username: String, password: String) = net {
        val response = api.authPassword(AuthPasswordRequest(username, password))
        // Without a token the call stops before anything is stored. The token is saved before the
        // user is checked.
        val token = response.token ?: error(translate(currentLanguage(), "Сервер не вернул токен"))
        tokenStore.saveToken(token)
        val user = response.user ?: error(translate(currentLanguage(), "Сервер не вернул профиль"))
        syncUser(user)
        user
    }

    suspend fun verifyAuthCode(phone: String, code: String) = net {
        val response = api.authVerifyCode(AuthVerifyCodeRequest(phone, code))
        val token = response.token
        val user = response.user
        // A blank or missing token, or a missing user, means the flow is not finished. The raw
        // response then goes back as NextState, and nothing is stored.
        if (token.isNullOrBlank() || user == null) {
            NextState(response)
        } else {
            tokenStore.saveToken(token)
            syncUser(user)
            LoggedIn(user)
        }
    }

    // The sign-in steps of LoginCoroutine: AuthFlowAction and RegisterUserAction make the requests.
    suspend fun authStart(identifier: String) = net { AuthFlowAction(this, identifier, 2)() as AuthResponse }

    suspend fun recoveryStart(ticket: String) = net { AuthFlowAction(this, ticket, 0)() as AuthResponse }

    suspend fun recoveryResend(ticket: String) = net { AuthFlowAction(this, ticket, 1)() as AuthResponse }

    /**
     * Unlike the other flow steps, this mode's result is read as a String rather than an
     * AuthResponse.
     */
    suspend fun forgotRequest(email: String) = net { AuthFlowAction(this, email, 4)() as String }

    /** The Google web path: the web session's cookie is exchanged for the app's token, then the profile loads. */
    suspend fun oauthExchange(cookie: String) = net { AuthFlowAction(this, cookie, 3)(); api.getUser().also { syncUser(it) } }

    suspend fun registrationPassword(ticket: String, name: String, password: String, inviteCode: String?) =
        net { RegisterUserAction(this, ticket, name, password, inviteCode)() }

    suspend fun changePassword(currentPassword: String, newPassword: String, confirmation: String) = net {
        val response = api.changePassword(ChangePasswordRequest(currentPassword, newPassword, confirmation))
        // The server's message is preferred; a translated fallback text is used only when the
        // message is null.
        response.message ?: translate(currentLanguage(), "Пароль обновлён")
    }

    /** Confirms the e-mail change with the code sent to the new address (EmailUpdateLambda 0); the changed user is kept. */
    suspend fun updateEmail(code: String) = net {
        api.confirmEmailChange(com.mirafen.data.remote.dto.EmailChangeConfirmRequest(code)).user!!.also { currentUserStore.saveUser(it) }
    }
}
