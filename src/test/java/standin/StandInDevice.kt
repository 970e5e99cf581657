package standin

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import android.net.NetworkCapabilities
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.printToString
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Robolectric's network has no capabilities; a phone's validated network has these. */
fun Context.reportInternet() {
    val connectivity = getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
}

/** WorkManager's instance is static while Robolectric makes a new Application per test: start a fresh one on this
 *  one, as work-testing's WorkManagerTestInitHelper does (work-testing isn't served here). */
fun Application.startWorkManager() {
    val create = Class.forName("androidx.work.impl.WorkManagerImplExtKt").getMethod("createWorkManager", Context::class.java, Configuration::class.java)
    WorkManagerImpl.setDelegate(create.invoke(null, this, (this as Configuration.Provider).workManagerConfiguration) as WorkManagerImpl)
}

/** Waits in real time until [done] (the stand-in answers on its own threads); on a timeout, shows the screen. */
fun ComposeTestRule.waitInRealTime(what: String, seconds: Int = 15, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "$what not reached in $seconds s:\n" + onAllNodes(isRoot()).printToString(30) }
        Thread.sleep(50)
        waitForIdle()
    }
}

/** Waits in real time until a node matches [matcher]. */
fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) = waitShown(matcher)

/** The player views of every window (the viewer is a dialog of its own). */
fun playerViews(): List<PlayerView> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
    fun walk(v: View): List<PlayerView> = (if (v is PlayerView) listOf(v) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
    return roots.filterIsInstance<View>().flatMap { walk(it) }
}
