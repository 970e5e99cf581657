/*
 * Registers this device's Firebase push token with the backend while a session token is stored,
 * and unregisters it on logout or deletion. syncAppToken fetches the current token and hands it to
 * onTokenRefreshed, which cancels any earlier registration job and launches registerToken on an IO
 * scope. pushToken holds the last token the backend accepted, and deleteToken reads it to send the
 * unregister call. onTokenRefreshed and deleteToken are synchronized so swapping and cancelling
 * registerJob cannot interleave.
 */
package app.conversation

import android.content.Context
import app.auth.MinChatApi
import app.emoji.sync.AuthTokenStore
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.mirafen.data.remote.dto.PushTokenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Log2

/**
 * Milliseconds to wait after each failed attempt. Attempts start at about 0, 3, 18 and 78 seconds,
 * plus request time, then registration gives up.
 */
private val retryDelays = listOf(3_000L, 15_000L, 60_000L)

class PushTokenManager(
    private val context: Context,
    private val api: MinChatApi,
    private val tokenStore: AuthTokenStore
) {
    // SupervisorJob keeps one failed or cancelled launch from cancelling the whole scope.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile private var pushToken: String? = null
    private var registerJob: Job? = null

    @Synchronized
    fun onTokenRefreshed(token: String) {
        // With no stored session token there is no account to register the token for.
        if (tokenStore.getToken().isNullOrBlank()) return
        registerJob?.cancel()
        registerJob = scope.launch {
            registerToken(token)
        }
    }

    // One initial attempt plus one retry per entry in retryDelays.
    private suspend fun registerToken(token: String) {
        for (attempt in 0..retryDelays.size) {
            // Rechecked each time so a logout during a delay stops the retries.
            if (tokenStore.getToken().isNullOrBlank()) return
            // A thrown exception or a non-2xx response both count as a failed attempt.
            val registered = runCatching { api.registerPushToken(PushTokenRequest(token)).isSuccessful }.getOrDefault(false)
            if (registered) {
                pushToken = token
                Log2.instance.info("[push] токен зарегистрирован")
                return
            }
            // After the last attempt getOrNull returns null, so the loop ends without a final
            // delay.
            val delayMs = retryDelays.getOrNull(attempt) ?: break
            delay(delayMs)
        }
        pushToken = null
        Log2.instance.warn("[push] регистрация токена не удалась, попыток: ${retryDelays.size + 1}")
    }

    /** On login: the device's current FCM token is registered for the signed-in account. */
    fun syncAppToken() {
        if (!hasFirebaseApps(context)) return
        runCatching {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                if (!token.isNullOrBlank()) onTokenRefreshed(token)
            }
        }.onFailure { Log2.w("[push] token unavailable", it) }
    }

    @Synchronized
    fun deleteToken() {
        registerJob?.cancel()
        registerJob = null
        val token = pushToken
        pushToken = null
        // The unregister call is sent only when a registration succeeded, and its failures are
        // ignored.
        if (token != null) {
            scope.launch {
                runCatching { api.unregisterPushToken(PushTokenRequest(token)) }
            }
        }

        if (hasFirebaseApps(context)) {
            runCatching { FirebaseMessaging.getInstance().deleteToken() }
        }
    }

    companion object {
        // FirebaseMessaging can only be used once a FirebaseApp has been initialized.
        @JvmStatic
        fun hasFirebaseApps(context: Context): Boolean = FirebaseApp.getApps(context).isNotEmpty()
    }
}
