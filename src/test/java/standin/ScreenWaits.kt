package standin

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.printToString
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Waits in real time (the stand-in answers on its own threads) until [matcher] shows, else fails with the screen. */
fun ComposeTestRule.waitShown(matcher: SemanticsMatcher, seconds: Int = 15) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
        check(System.currentTimeMillis() < end) { "${matcher.description} not shown in $seconds s:\n" + onAllNodes(isRoot()).printToString(30) }
        Thread.sleep(50)
        waitForIdle()
    }
}

/** A thread's message bubble showing [text] (any bubble without it). */
fun bubble(text: String? = null): SemanticsMatcher {
    val any = SemanticsMatcher("a message bubble") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("message-") == true }
    return if (text == null) any else hasText(text) and any
}

/** Robolectric's network has no capabilities; a phone's validated network has these. */
fun reportInternet(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
}
