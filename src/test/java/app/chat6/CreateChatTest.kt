package app.chat6

import standin.signUp
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** The chat list's "Создать" menu: a private chat found by name, and a new group, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CreateChatTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private val component = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
    private val api = component.apiProvider.get()
    private var bob = 0L

    /** Bob exists; Alice is signed in (her token stored) when MainActivity starts on the chat list. */
    @Before fun start() {
        server = StandInServer().apply { onLog { log += it } }.start()
        runBlocking { bob = signUp("bob@example.org", "Bob Stone"); signUp("alice@example.org", "Alice") }
        ActivityScenario.launch(MainActivity::class.java)
        waitFor("Min")
        // The calls-setup prompt may come up over the list on a first start.
        compose.onAllNodes(hasText("Позже")).fetchSemanticsNodes().firstOrNull()?.let { compose.onNodeWithText("Позже").performClick() }
        compose.onNodeWithContentDescription("Создать").performClick()
    }
    @After fun stop() = server.stop()

    private suspend fun signUp(email: String, name: String): Long {
        val auth = api.signUp(log, email, name)
        component.tokenStoreProvider.get().saveToken(auth.token!!)
        return auth.user!!.id
    }

    /** Waits in real time: the stand-in answers on its own threads. */
    private fun waitFor(text: String, matcher: SemanticsMatcher = hasText(text)) {
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "\"$text\" not shown in 15 s" }
            Thread.sleep(50)
            // The main looper's clock moves on too, so the screens' delays (the search's debounce) run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
        }
    }

    @Test
    fun aPersonFoundByNameOpensTheirPrivateChat() {
        waitFor("Новый чат")
        compose.onNodeWithText("Новый чат").performClick()
        waitFor("Поиск пользователей")
        compose.onNodeWithText("Поиск пользователей").performTextInput("bob")
        waitFor("Bob Stone")
        compose.onNodeWithText("Bob Stone").performClick()
        // The chat with Bob opens, and the stand-in now holds it as Alice's private chat with him.
        waitFor("Bob Stone", hasTestTag("chat-header") and hasText("Bob Stone"))
        assertEquals(listOf("private" to bob), runBlocking { api.getConversations() }.map { it.type to it.peerUserId })
    }

    @Test
    fun aNewGroupWithAMemberIsCreatedAndOpens() {
        waitFor("Новая группа")
        compose.onNodeWithText("Новая группа").performClick()
        waitFor("Название")
        compose.onNodeWithText("Название").performTextInput("Book club")
        compose.onNodeWithText("Поиск пользователей").performTextInput("bob")
        waitFor("Bob Stone")
        compose.onNodeWithText("Bob Stone").performClick()
        compose.onNodeWithText("Создать группу").performClick()
        // The new group opens, and the stand-in holds it with Alice and Bob as its members.
        waitFor("Book club", hasTestTag("chat-header") and hasText("Book club"))
        assertEquals(listOf(Triple("group", "Book club", 2)), runBlocking { api.getConversations() }.map { Triple(it.type, it.name, it.membersCount) })
    }
}
