package app.settings.actions

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.auth.AuthUrls
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The Google sign-in web view's client: when the web flow lands back on the app's own origin at
 * its callback page, the web session's cookie is handed to the view model for the app's token.
 */
class AuthWebViewClient(private val viewModel: GoogleAuthViewModel) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val parsed = url?.toHttpUrlOrNull() ?: return
        // Only the app's own https origin may hand over a session, never a page of another host.
        if (!AuthUrls.isSameOrigin(parsed) || parsed.encodedPath != CALLBACK_PATH) return
        val cookie = CookieManager.getInstance().getCookie(url)
        if (!cookie.isNullOrBlank()) viewModel.exchange(cookie)
    }

    companion object {
        /** Where the server's web sign-in ends, its session cookie set. */
        const val CALLBACK_PATH = "/auth/google/callback"

        /** Where the web path starts (the route google_auth?url=). */
        val START_URL: String = AuthUrls.baseUrl.resolve("/auth/google?client=android").toString()
    }
}
