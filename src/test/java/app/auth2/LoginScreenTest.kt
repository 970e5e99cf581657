/*
 * Drives MainActivity's sign-in screens under Robolectric while a StandInServer runs for each
 * test, finding fields and buttons by their visible text. One-time codes are read from the
 * server's log lines, which start gathers into log. Waits poll in real time because the server
 * answers on its own threads.
 */
package app.auth2

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.assertIsNotEnabled
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** The sign-in route as MainActivity shows it, its view model from the app's components, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    /**
     * The server's threads append to it while the test thread reads it, hence a copy-on-write
     * list.
     */
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer

    @Before fun start() { server = StandInServer().apply { onLog { log += it } }.start() }
    @After fun stop() = server.stop()

    /** Waits in real time: the stand-in answers on its own threads. */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        // Polls every 50 ms for at most 15 s; waitForIdle after each sleep lets the screen catch
        // up with a server answer, and check fails the test once the deadline passes.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in 15 s" }
            Thread.sleep(50)
            compose.waitForIdle()
        }
    }

    /**
     * Without substring matching, a node counts only when its whole text equals [text].
     */
    private fun waitFor(text: String) = eventually { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aNewPhoneNumberSignsUpWithThePrintedCode() {
        compose.onNodeWithText("Телефон или email").performTextInput("+44 20 7946 0001")
        compose.onNodeWithText("Продолжить").performClick()
        waitFor("Код")
        // The log names the number without spaces; !! fails the test if no code was printed by the
        // time the code field showed.
        val code = Regex("one-time code for \\+442079460001: (\\d{6})").find(log.joinToString("\n"))!!.groupValues[1]
        // The sixth digit submits the code step.
        compose.onNodeWithText("Код").performTextInput(code)
        // A new identifier goes from the code to a name step, then to a password step.
        waitFor("Имя")
        compose.onNodeWithText("Имя").performTextInput("Dana")
        compose.onNodeWithText("Продолжить").performClick()
        waitFor("Новый пароль")
        compose.onNodeWithText("Новый пароль").performTextInput("secret123")
        compose.onNodeWithText("Продолжить").performClick()
        // The running application's singleton component, so the token read below is the one the
        // app stored.
        val component = compose.activity.application.let { (it as com.mirafen.MiraFen).generatedComponent() as SingletonComponentImpl }
        eventually { component.tokenStoreProvider.get().getToken() != null }
        // Signed in, the app moves on to the chat list.
        waitFor("Min")
    }

    @Test
    fun anIdentifierTheCodeRejectsCannotBeSentAndAWrongCodeShowsTheServersMessage() {
        compose.onNodeWithText("Телефон или email").performTextInput("not an address")
        // Input that is neither a phone number nor an email leaves the button disabled.
        compose.onNodeWithText("Продолжить").assertIsNotEnabled()
        compose.onNodeWithText("Телефон или email").performTextClearance()
        compose.onNodeWithText("Телефон или email").performTextInput("dana@example.org")
        compose.onNodeWithText("Продолжить").performClick()
        waitFor("Код")
        val code = Regex("one-time code for dana@example.org: (\\d{6})").find(log.joinToString("\n"))!!.groupValues[1]
        // Adding 1 modulo 1_000_000 and padding to six digits always gives a different code of the
        // same length: 999999 becomes 000000.
        compose.onNodeWithText("Код").performTextInput(((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0'))
        waitFor("Неверный код. Осталось попыток: 4")
    }
}
