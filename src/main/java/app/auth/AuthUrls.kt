/*
 * Classifies URLs as belonging to the app's server and sorts its paths into API, public-file and
 * login-flow groups. Same origin means HTTPS with a matching host (compared ignoring case) and
 * port, and both path checks require it. authHeaders gives other loaders a bearer header only for
 * public paths.
 */
package app.auth

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object AuthUrls {
    val authFreePaths = setOf(
        "/api/login",
        "/api/register",
        "/api/auth/start",
        "/api/auth/request-code",
        "/api/auth/resend-code",
        "/api/auth/verify-code",
        "/api/auth/password",
        "/api/auth/register",
        "/api/forgot-password",
        "/api/reset-password",
    )

    /**
     * Parsed once when the object is first used; a parse failure throws.
     */
    val baseUrl: HttpUrl = "https://messenger.example".toHttpUrlOrNull()
        ?: error("invalid Config.BASE_ORIGIN")

    val publicPaths = listOf(
        "/storage/media/",
        "/api/files/",
    )

    fun isSameOrigin(url: HttpUrl): Boolean {
        val base = baseUrl
        // HttpUrl.port fills in the scheme default, so an explicit :443 still matches.
        return url.isHttps && url.host.equals(base.host, ignoreCase = true) && url.port == base.port
    }

    fun isApiRequest(url: HttpUrl): Boolean {
        return isSameOrigin(url) &&
            (url.encodedPath.startsWith("/api/") || url.encodedPath == "/broadcasting/auth")
    }

    fun isPublicPath(url: HttpUrl): Boolean {
        return isSameOrigin(url) && publicPaths.any { url.encodedPath.startsWith(it) }
    }

    /**
     * A null or unparseable URL, a blank token or a non-public path gives an empty map.
     */
    fun authHeaders(url: String?, token: String?): Map<String, String> {
        val parsed = url?.toHttpUrlOrNull()
        return if (!token.isNullOrBlank() && parsed != null && isPublicPath(parsed)) {
            mapOf("Authorization" to "Bearer $token")
        } else {
            emptyMap()
        }
    }
}
