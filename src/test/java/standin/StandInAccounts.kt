package standin

import app.auth.MinChatApi
import com.mirafen.data.remote.dto.AuthRegisterRequest
import com.mirafen.data.remote.dto.AuthResponse
import com.mirafen.data.remote.dto.AuthStartRequest
import com.mirafen.data.remote.dto.AuthVerifyCodeRequest

/** Signs [name] up on the stand-in with the one-time code it printed to [log]; the answer carries the token and user. */
suspend fun MinChatApi.signUp(log: List<String>, email: String, name: String): AuthResponse {
    val ticket = authStart(AuthStartRequest(email)).ticket!!
    val code = Regex("one-time code for ${Regex.escape(email)}: (\\d{6})").findAll(log.joinToString("\n")).last().groupValues[1]
    return authRegisterProfile(AuthRegisterRequest(authVerifyCode(AuthVerifyCodeRequest(ticket, code)).ticket!!, name, "secret123", "secret123"))
}

/** Waits in real time (the stand-in answers on its own threads), letting [compose] settle between looks. */
fun eventually(compose: androidx.compose.ui.test.junit4.ComposeTestRule, condition: () -> Boolean) =
    compose.waitInRealTime("condition") { runCatching(condition).getOrDefault(false) }

/** Signs [name] up and stores the session in the app (token and profile), as an earlier sign-in would have. */
suspend fun app.di.SingletonComponentImpl.signInAs(log: List<String>, email: String, name: String): AuthResponse =
    apiProvider.get().signUp(log, email, name).also {
        tokenStoreProvider.get().saveToken(it.token!!)
        accountRepositoryProvider.get().syncUser(it.user!!)
    }
