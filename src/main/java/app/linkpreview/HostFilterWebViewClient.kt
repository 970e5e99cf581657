/*
 * Decides which WebView navigations stay inside the view. A request returning true is not loaded
 * by the WebView. Allowed hosts load in subframes, and in the main frame only when startUrl is
 * null or matches exactly. Every other request goes to urlHandler.a and is cancelled in the
 * WebView.
 */
package app.linkpreview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class HostFilterWebViewClient(
    private val allowedHosts: List<String>,
    private val startUrl: String?,
    private val urlHandler: q2.v0_2,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request is cancelled.
        val uri = request?.url ?: return true
        val host = uri.host?.lowercase().orEmpty()
        val allowList = allowedHosts
        // The host is lowercased but the entries are not. The entry "example.com" allows
        // "m.example.com" but not "badexample.com".
        val hostAllowed = allowList.any { normalized -> host == normalized || host.endsWith(".$normalized") }
        if (hostAllowed && !request.isForMainFrame) return false
        if (hostAllowed && (startUrl == null || uri.toString() == startUrl)) return false
        // The request is cancelled even if urlHandler.a throws.
        return runCatching { urlHandler.a(uri.toString()) }.map { true }.getOrDefault(true)
    }
}
