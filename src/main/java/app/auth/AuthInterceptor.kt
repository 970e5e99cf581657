/*
 * Adds client headers and a bearer token to requests bound for the app's own server, then watches
 * non-public API answers for a lost session. Requests to other origins pass through unchanged. A
 * 401 sent with a token is confirmed by probing /api/user with that token, unless the failing call
 * was /api/user itself. A 403 body is checked for ban markers. In both cases the stored token is
 * cleared only if it still matches the one sent, and only a successful clear emits Unauthorized or
 * Banned. The caller always gets the first response, buffered in memory when a probe was sent.
 */
package app.auth

import android.os.Build
import app.emoji.sync.AuthTokenStore
import app.locale.StringResolver
import logging.Log2
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(
    private val tokenStore: AuthTokenStore,
    private val authEvents: AuthEvents,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val url = original.url
        // Other hosts, ports or plain HTTP get neither the client headers nor the token.
        if (!AuthUrls.isSameOrigin(url)) {
            return chain.proceed(original)
        }

        val builder = original.newBuilder()
        builder.header("Accept", "application/json")
        builder.header("X-Requested-With", "XMLHttpRequest")
        builder.header("X-Client-Platform", "android")
        builder.header("X-Client-Version", "1.0.68")
        builder.header("X-Device-Name", deviceName)
        builder.header("Accept-Language", StringResolver.acceptLanguage())

        // A blank stored token counts as none, and this same value is used later for the
        // compare-and-clear.
        val token = tokenStore.getToken()?.takeIf { it.isNotBlank() }
        // Other same-origin paths get only the client headers.
        if ((AuthUrls.isApiRequest(url) || AuthUrls.isPublicPath(url)) && token != null) {
            builder.header("Authorization", "Bearer $token")
        }

        var response = chain.proceed(builder.build())

        // Public paths skip all session checks, so a 401 or 403 on an /api/files/ request never
        // clears the token.
        if (AuthUrls.isApiRequest(url) && !AuthUrls.isPublicPath(url)) {
            if (response.code == 401 && !token.isNullOrBlank()) {
                val isAuthFreeRequest =
                    url.encodedPath == "/broadcasting/auth" || url.encodedPath in AuthUrls.authFreePaths
                if (!isAuthFreeRequest) {
                    // Any path other than /api/user counts as unauthorized only if the probe also
                    // answers 401.
                    val verifiedUnauthorized = if (url.encodedPath == "/api/user") {
                        true
                    } else {
                        // The first body is copied into memory and its response closed before the
                        // probe goes down the same chain, so the caller still receives a readable
                        // response.
                        response = bufferBody(response)
                        // A probe that throws is logged and yields false, so the session is kept.
                        runCatching {
                            val probe = chain.proceed(createUserRequest(token))
                            try {
                                probe.code == 401
                            } finally {
                                probe.close()
                            }
                        }.onFailure { error ->
                            Log2.warn("[auth] 401 probe failed, keeping session", error)
                        }.getOrDefault(false)
                    }
                    if (verifiedUnauthorized) {
                        // The event fires only when the store reports that it cleared the token
                        // this request sent.
                        val cleared = tokenStore.clearTokenIfEquals(token)
                        if (cleared) {
                            authEvents.events.tryEmit(AuthStatus.Unauthorized)
                        }
                    }
                }
            } else if (response.code == 403) {
                // peekBody reads a copy without consuming the body, so the returned response stays
                // readable; a read failure gives an empty string.
                val body = runCatching { response.peekBody(Long.MAX_VALUE).string() }.getOrNull().orEmpty()
                if (!token.isNullOrBlank()) {
                    // A "code" field alone decides: {"code":"banned"} gives true, and
                    // {"code":"forbidden","banned":true} gives false. Only when no code field is
                    // present do the banned-true flag or either ban phrase count.
                    val isBanned = Regex("\"code\"\\s*:\\s*\"([^\"]*)\"")
                        .find(body)
                        ?.groupValues
                        ?.get(1)
                        ?.let { it == "banned" }
                        ?: (
                            Regex("\"banned\"\\s*:\\s*true").containsMatchIn(body) ||
                                body.contains("заблокирован", ignoreCase = true) ||
                                body.contains("account is banned", ignoreCase = true)
                            )
                    if (isBanned) {
                        val cleared = tokenStore.clearTokenIfEquals(token)
                        if (cleared) {
                            authEvents.events.tryEmit(AuthStatus.Banned)
                        }
                    }
                }
            }
        }

        return response
    }

    // Copies the body into memory and closes the original response.
    private fun bufferBody(response: Response): Response {
        if (response.body == null) return response
        // The whole body, of any size, is held in memory.
        val buffered = response.peekBody(Long.MAX_VALUE)
        response.close()
        return response.newBuilder().body(buffered).build()
    }

    companion object {
        // The 401 probe: GET /api/user with the same token; it goes down the chain past this
        // interceptor, so it carries its own headers.
        private fun createUserRequest(token: String): Request =
            Request.Builder()
                .url(AuthUrls.baseUrl.resolve("/api/user")!!)
                .header("Accept", "application/json")
                .header("X-Requested-With", "XMLHttpRequest")
                .header("Authorization", "Bearer $token")
                .get()
                .build()

        /**
         * Computed once per process. A manufacturer "abc" with model "Abc 5" gives "Abc 5", and
         * with model "Z9" gives "Abc Z9".
         */
        val deviceName: String = run {
            val manufacturer = Build.MANUFACTURER.orEmpty().let { value ->
                if (value.isEmpty()) value else value.replaceFirstChar { it.uppercase() }
            }
            val model = Build.MODEL.orEmpty()
            // An empty manufacturer always matches here, so the model is used alone.
            val joined = if (model.startsWith(manufacturer, ignoreCase = true)) {
                model
            } else {
                "$manufacturer $model"
            }
            // Keep only printable ASCII characters.
            joined.filter { it >= ' ' && it < '\u007f' }
                .trim()
                .take(100)
                .ifBlank { "Android" }
        }
    }
}
