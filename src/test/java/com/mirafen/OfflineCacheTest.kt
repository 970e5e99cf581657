package com.mirafen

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
import standin.server.StandInServer
import standin.signUp
import java.util.concurrent.CopyOnWriteArrayList

/** O7: the chat list seen once stays readable from the offline cache when the server can't be reached. */
@RunWith(RobolectricTestRunner::class)
class OfflineCacheTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer

    /** Alice, signed in here, has a private chat with Bob. */
    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val component = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            val bob = api.signUp(log, "bob@example.org", "Bob").user!!.id
            component.signInAs(log, "alice@example.org", "Alice")
            api.createOrGetPrivate(CreatePrivateRequest(bob))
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
}
