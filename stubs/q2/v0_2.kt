package q2

import androidx.compose.ui.platform.UriHandler

/** Adapter for androidx.compose.ui.platform.UriHandler (ui 1.7.6): a = openUri. */
class v0_2(private val real: UriHandler) {
    fun a(uri: String) = real.openUri(uri)
}
