/*
 * Robolectric UI tests for the invites and settings screens of a signed-in user that check the
 * StandInServer's state after each action. The rule chain starts the server and stores the user's
 * token before MainActivity launches. The tests cover the personal invite, a registration code,
 * the user's own contact link and opening a chat from someone else's contact link. Each test reads
 * codes and tokens from server.state and then waits for them to appear on screen or in the
 * clipboard.
 */
package app.invite

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.eventually
import standin.signInAs
import standin.server.StandInServer
import standin.server.User
import standin.waitShown
import standin.signUp
import java.util.concurrent.CopyOnWriteArrayList

/** The invites screen of a signed-in user against the stand-in: registration codes, the personal invite; my contact link, someone's contact link. */
@RunWith(RobolectricTestRunner::class)
class InvitesTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    /**
     * The application context is taken when the test class is built and is used for the Dagger
     * component and the clipboard.
     */
    private val app = ApplicationProvider.getApplicationContext<MiraFen>()

    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val component = app.generatedComponent() as SingletonComponentImpl
            component.signInAs(log, "alice@example.org", "Alice")
            Unit
        }
        // Stops the server after the compose rule, which is nested inside this one, has finished.
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)

    /**
     * Waits for any node with this text, whether it is a field or not.
     */
    private fun waitFor(text: String) = compose.eventually("'$text' shown") { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().firstOrNull() }
    /**
     * Null until a personal invite exists and not revoked; after "Сменить код" it yields the
     * replacement's code.
     */
    private val personalCode get() = server.state.invites.values.firstOrNull { it.personal && it.revokedAt == null }?.code

    @Test
    fun myPersonalInviteShowsItsCodeLinkAndQrAndIsReplaced() {
        waitFor("Min")
        compose.onNodeWithContentDescription("Создать").performClick()
        // Excludes a node with the same text inside a dialog, so onNode matches a single node.
        compose.onNode(hasText("Приглашения") and !hasAnyAncestor(isDialog())).performClick()
        val first = compose.eventually("the personal code") { personalCode }
        waitFor(first)
        // The link shown is the server origin, then /invite/, then the code.
        waitFor("${server.origin}/invite/$first")
        compose.onNodeWithContentDescription("QR-код приглашения").assertExists()
        compose.onNode(hasText("Копировать") and !hasAnyAncestor(isDialog())).performClick()
        // The clipboard holds the bare code, not the link.
        assertEquals(first, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        compose.onNode(hasText("Сменить код") and !hasAnyAncestor(isDialog())).performClick()
        // The first click opens a confirmation; this one presses the dialog's button with the same
        // label.
        compose.onNode(hasText("Сменить код") and hasAnyAncestor(isDialog())).performClick()
        val second = compose.eventually("a new code") { personalCode?.takeIf { it != first } }
        // performScrollToNode fails if no item of the lazy list has the new code, so this also
        // checks that the code is shown.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(second))
    }

    @Test
    fun aRegistrationCodeIsCreatedWithItsLimitsAndRevoked() {
        waitFor("Min")
        compose.onNodeWithContentDescription("Создать").performClick()
        compose.onNode(hasText("Приглашения") and !hasAnyAncestor(isDialog())).performClick()
        waitFor("QR-код приглашения")
        // The invites list is lazy, so items out of view are not composed until the list is
        // scrolled to them.
        val list = compose.onNode(hasScrollToNodeAction())
        list.performScrollToNode(hasText("Заметка (необязательно)"))
        compose.onNode(hasText("Заметка (необязательно)") and hasSetTextAction()).performTextInput("для Боба")
        list.performScrollToNode(hasText("Создать код приглашения"))
        compose.onNodeWithText("Создать код приглашения").performClick()
        // The code is a non-personal invite with an owner; its note must match the typed text.
        val invite = compose.eventually("the code") { server.state.invites.values.firstOrNull { !it.personal && it.ownerId != null } }
        assertEquals("для Боба", invite.note)
        // The new row shows once the app has the server's answer.
        compose.eventually("the code's row") { runCatching { list.performScrollToNode(hasText("Отозвать")) }.getOrNull() }
        compose.onNodeWithText("Отозвать").performClick()
        // Ends once revokedAt is set on the same invite object.
        compose.eventually("revoked") { invite.revokedAt }
    }

    @Test
    fun myContactLinkIsShownCopiedAndReset() {
        val me = server.state.users.values.first { it.name == "Alice" }
        val first = me.contactToken
        waitFor("Min")
        compose.onNodeWithContentDescription("Создать").performClick()
        compose.onNode(hasText("Настройки") and !hasAnyAncestor(isDialog())).performClick()
        waitFor(server.origin.removePrefix("https://") + "/u/$first")
        compose.onNodeWithContentDescription("QR-код ссылки на ваш профиль").assertExists()
        compose.onNodeWithText("Копировать").performScrollTo().performClick()
        assertEquals("${server.origin}/u/$first", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        compose.onNode(hasText("Сбросить") and !hasAnyAncestor(isDialog())).performClick()
        compose.onNode(hasText("Сбросить") and hasAnyAncestor(isDialog())).performClick()
        // Resetting must give the server user a different contactToken, which then shows on
        // screen.
        val second = compose.eventually("a new link") { me.contactToken.takeIf { it != first } }
        waitFor(server.origin.removePrefix("https://") + "/u/$second")
    }

    @Test
    fun someonesContactLinkOpensAChatWithThem() {
        // The second user is written straight into server state; its contactToken forms the /u/
        // path of the view intent.
        val bob = User(server.state.newId("user"), "Bob").also { server.state.users[it.id] = it }
        waitFor("Min")
        compose.activityRule.scenario.onActivity {
            it.handleIncomingIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/u/${bob.contactToken}")))
        }
        compose.waitShown(hasTestTag("chat-header") and hasText("Bob"))
    }
}
