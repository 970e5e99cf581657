package standin

import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.printToString
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Waits in real time, the main looper's clock kept abreast: the stand-in answers on its own threads. */
fun <T> ComposeTestRule.eventually(what: String, value: () -> T?): T {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "$what not met in 15 s:\n" + onAllNodes(isRoot()).printToString(30) }
        Thread.sleep(50)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        waitForIdle()
    }
}
