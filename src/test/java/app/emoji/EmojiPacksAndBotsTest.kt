package app.emoji

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.AuthRegisterRequest
import com.mirafen.data.remote.dto.AuthStartRequest
import com.mirafen.data.remote.dto.AuthVerifyCodeRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.eventually
import standin.server.StandInServer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** Emoji sets and bots, made from the settings screen by a signed-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class EmojiPacksAndBotsTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer

    /** Before MainActivity starts: Alice signs up and her token is stored. */
    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val component = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            val ticket = api.authStart(AuthStartRequest("alice@example.org")).ticket!!
            val code = Regex("one-time code for alice@example.org: (\\d{6})").find(log.joinToString("\n"))!!.groupValues[1]
            val auth = api.authRegisterProfile(AuthRegisterRequest(api.authVerifyCode(AuthVerifyCodeRequest(ticket, code)).ticket!!, "Alice", "secret123", "secret123"))
            component.tokenStoreProvider.get().saveToken(auth.token!!)
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)

    private fun <T> eventually(what: String, value: () -> T?): T = compose.eventually(what, value)
    private fun waitFor(text: String, field: Boolean = false) = eventually("'$text' shown") {
        compose.onAllNodes(hasText(text) and if (field) hasSetTextAction() else !hasSetTextAction()).fetchSemanticsNodes().firstOrNull() }
    private fun type(field: String, text: String) { waitFor(field, true); compose.onNode(hasText(field) and hasSetTextAction()).performTextInput(text) }
    private fun click(text: String) { waitFor(text); compose.onNode(hasText(text) and !hasSetTextAction()).performScrollTo().performClick() }

    /** From the chat list's menu to settings, then to [link]. */
    private fun openSettingsLink(link: String) {
        waitFor("Min")
        compose.onNodeWithContentDescription("Создать").performClick()
        click("Настройки")
        click(link)
    }

    @Test
    fun aNewEmojiSetIsListedAndExistsOnTheServer() {
        openSettingsLink("Наборы эмодзи")
        type("Название набора", "Коты")
        click("Создать набор")
        waitFor("Коты")
        assertEquals(listOf("Коты"), server.state.emojiSets.values.filter { !it.system && it.active }.map { it.title })
    }

    @Test
    fun aNewBotShowsItsToken() {
        openSettingsLink("Мои боты")
        type("Имя бота", "Helper")
        type("Имя пользователя", "helper_bot")
        waitFor("Имя свободно", field = true)
        click("Создать бота")
        val token = eventually("a bot on the stand-in") { server.state.users.values.firstOrNull { it.botOwnerId != null }?.botToken }
        waitFor(token)
    }
}
