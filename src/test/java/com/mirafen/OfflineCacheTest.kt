package com.mirafen

import android.net.ConnectivityManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.data.remote.dto.CreatePrivateRequest
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.eventually
import standin.signInAs
import org.robolectric.Shadows.shadowOf
import standin.server.Message
import standin.server.StandInServer
import standin.signUp
import java.util.concurrent.CopyOnWriteArrayList

/** The chat list seen once stays readable from the offline cache when the server can't be reached. */
@RunWith(RobolectricTestRunner::class)
class OfflineCacheTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private lateinit var component: SingletonComponentImpl
    private var bobId = 0L
    private var chatId = 0L

    /** Alice, signed in here, has a private chat with Bob. */
    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            component = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            bobId = api.signUp(log, "bob@example.org", "Bob").user!!.id
            component.signInAs(log, "alice@example.org", "Alice")
            chatId = api.createOrGetPrivate(CreatePrivateRequest(bobId)).conversation!!.id
            Unit
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)

    private fun waitFor(text: String) = compose.eventually("'$text' shown") { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().firstOrNull() }

    @Test
    fun theCachedChatListShowsWithTheServerGone() {
        waitFor("Bob")
        server.stop()
        // The app is closed and opened again (a new activity and view models) with no server to answer.
        compose.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use { waitFor("Bob") }
    }

    /** A message Alice's phone missed while offline is caught up into the chat's offline copy when a network returns. */
    @Test
    fun aMissedMessageIsCaughtUpWhenTheNetworkReturns() {
        waitFor("Bob")
        // Bob writes while Alice is offline: no realtime event reaches her.
        synchronized(server.state) {
            val st = server.state
            Message(st.newId("msg"), chatId, bobId, "Пока вас не было", "text").also { st.conv(chatId).messages += it; st.messages[it.id] = it }
        }
        val connectivity = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        val cache = component.localCacheStoreProvider.get()
        // The network returns (again, as catch-ups are spaced 2.5 s apart) until the chat's offline copy has the message.
        compose.eventually("the message caught up") {
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
            Thread.sleep(300)
            runBlocking { cache.loadPage(chatId) }?.messages?.any { it.content == "Пока вас не было" }?.takeIf { it }
        }
    }
}
