package app.chat.ui4

import standin.signUp
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.CreateGroupRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** A group's info screen, opened from its thread's header, as its owner sees and edits it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ConversationInfoTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private val component get() = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
    private var convId = 0L

    /** Before MainActivity starts: Alice makes the group "Походы" with Bob, and her token is stored. */
    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val api = component.apiProvider.get()
            suspend fun signUp(email: String, name: String): Long {
                val auth = api.signUp(log, email, name)
                component.tokenStoreProvider.get().saveToken(auth.token!!)
                return auth.user!!.id
            }
            val bob = signUp("bob@example.org", "Bob")
            signUp("alice@example.org", "Alice")
            convId = api.createGroup(CreateGroupRequest("Походы", null, listOf(bob))).conversation!!.id
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)

    /** Waits in real time: the stand-in answers on its own threads. */
    private fun waitFor(text: String) {
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "'$text' not shown in 15 s:\n" + compose.onAllNodes(isRoot()).printToString(30) }
            Thread.sleep(50)
            compose.waitForIdle()
        }
    }

    /** The chat list, then the group's thread, then its header. */
    private fun openInfo() {
        waitFor("Походы")
        compose.onAllNodes(hasText("Походы")).onFirst().performClick()
        waitFor("Alice создаёт группу «Походы»")
        compose.onAllNodes(hasText("Походы")).onFirst().performClick()
        waitFor("Создан")
    }

    /** Scrolls the info list to a node matching [matcher]; fails if there is none. */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.onNode(hasTestTag("conversation-info")).performScrollToNode(matcher)

    @Test
    fun theInfoScreenShowsTheGroupsMembers() {
        openInfo()
        scrollTo(hasText("Участники · 2"))
        scrollTo(hasText("Alice"))
        scrollTo(hasText("Владелец", substring = true))
        scrollTo(hasText("Bob"))
    }

    @Test
    fun theOwnerRenamesTheGroup() {
        openInfo()
        val name = hasSetTextAction() and hasText("Походы")
        scrollTo(name)
        compose.onNode(name).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText("Название")).performTextInput("Горы")
        scrollTo(hasText("Сохранить"))
        compose.onNode(hasText("Сохранить")).performClick()
        waitFor("Сохранено")
        val saved = runBlocking { component.apiProvider.get().getConversationInfo(convId, "", null, "") }
        assertEquals("Горы", saved.name)
    }
}
