package app.chat6

import standin.signUp
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performTextReplacement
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
import com.mirafen.data.remote.dto.CreateConversationRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.time.Duration
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** The chat list's "Создать" menu: a private chat found by name, a new group or channel, channel discovery, against the stand-in server. */
// A phone-sized screen, so the channel form's create button is on it.
@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner::class)
class CreateChatTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private val component = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
    private val api = component.apiProvider.get()
    private var bob = 0L
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Bob exists with his public channel @birdwatch; Alice is signed in (her token stored) when MainActivity starts on the chat list. */
    @Before fun start() {
        server = StandInServer().apply { onLog { log += it } }.start()
        runBlocking {
            bob = signUp("bob@example.org", "Bob Stone")
            api.createDirectConversation(CreateConversationRequest("Bird watchers", null, "channel", "public", "birdwatch"))
            signUp("alice@example.org", "Alice")
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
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

    /** Back from the opened chat shows the creation screen again, which doesn't reopen the chat. */
    private fun backStaysOn(text: String) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor(text)
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); compose.waitForIdle() }
        assertEquals(0, compose.onAllNodes(hasTestTag("chat-header")).fetchSemanticsNodes().size)
    }

    @Test
    fun aNewGroupWithAMemberIsCreatedAndOpens() {
        waitFor("Новая группа")
        compose.onNodeWithText("Новая группа").performClick()
        waitFor("Название")
        // Without a name the server refuses the group, and its reason shows over the form.
        compose.onNodeWithText("Создать группу").performClick()
        waitFor("Название: от 1 до 128 символов")
        compose.onNodeWithText("Название").performTextInput("Book club")
        compose.onNodeWithText("Поиск пользователей").performTextInput("bob")
        waitFor("Bob Stone")
        compose.onNodeWithText("Bob Stone").performClick()
        compose.onNodeWithText("Создать группу").performClick()
        // The new group opens, and the stand-in holds it with Alice and Bob as its members.
        waitFor("Book club", hasTestTag("chat-header") and hasText("Book club"))
        assertEquals(listOf(Triple("group", "Book club", 2)), runBlocking { api.getConversations() }.map { Triple(it.type, it.name, it.membersCount) })
        backStaysOn("Создать группу")
    }

    @Test
    fun aPublicChannelTakesOnlyAFreeUsername() {
        waitFor("Новый канал")
        compose.onNodeWithText("Новый канал").performClick()
        waitFor("Название")
        compose.onNodeWithText("Название").performTextInput("Photo club")
        // A taken username is reported as it is typed, and the channel can't be created with it.
        compose.onNodeWithText("Имя пользователя").performTextInput("birdwatch")
        waitFor("Имя уже занято")
        compose.onNodeWithText("Создать канал").assertIsNotEnabled()
        compose.onNodeWithText("birdwatch").performTextReplacement("photoclub")
        waitFor("Логин свободен")
        compose.onNodeWithText("Создать канал").performClick()
        waitFor("Photo club", hasTestTag("chat-header") and hasText("Photo club"))
        assertEquals(listOf(Triple("channel", "public", "photoclub")), runBlocking { api.getConversations() }.map { Triple(it.type, it.visibility, it.username) })
        backStaysOn("Создать канал")
    }

    @Test
    fun aPopularChannelIsJoinedAndOpens() {
        waitFor("Найти каналы")
        compose.onNodeWithText("Найти каналы").performClick()
        waitFor("Популярные каналы")
        waitFor("Bird watchers")
        // A search by name lists it in place of the popular ones.
        compose.onNode(hasSetTextAction()).performTextInput("bird")
        assertEquals(0, compose.onAllNodes(hasText("Популярные каналы")).fetchSemanticsNodes().size)
        waitFor("Bird watchers")
        compose.onNodeWithText("Bird watchers").performClick()
        // Alice subscribes, and the channel opens.
        waitFor("Bird watchers", hasTestTag("chat-header") and hasText("Bird watchers"))
        assertEquals(listOf("Bird watchers"), runBlocking { api.getConversations() }.map { it.name })
    }
}
