@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.ui2

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.CoroutineTask
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt
import standin.server.StandInServer
import standin.signUp
import java.util.concurrent.CopyOnWriteArrayList

/** The app-lock gate: a signed-in user with the PIN 1234 comes back after the auto-lock time. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    private val log = CopyOnWriteArrayList<String>()
    /**
     * The server's log lines go into this list, which signUp also receives; a CopyOnWriteArrayList
     * accepts appends from other threads while the test reads it.
     */
    private val server = StandInServer().apply { onLog { log += it } }
    /**
     * Looked up again on each access from the application's generated component, so it returns the
     * same singletons the running app uses.
     */
    private val component get() = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl

    /** Alice is signed in and her PIN is stored (the set-up's own CoroutineTask 4) before MainActivity starts. */
    @get:Rule(order = 0) val signedIn = TestRule { base, _ ->
        object : Statement() {
            // Order 0 wraps the compose rule, so the server is running and the data is seeded
            // before MainActivity starts, and the server is stopped only after the activity's rule
            // has finished.
            override fun evaluate() {
                server.start()
                try {
                    runBlocking {
                        component.tokenStoreProvider.get().saveToken(component.apiProvider.get().signUp(log, "alice@example.org", "Alice").token!!)
                        // The stored task is cast to a suspend lambda and invoked inside
                        // runBlocking's scope, so the PIN "1234" is saved through the app-lock
                        // store before any screen reads it.
                        @Suppress("UNCHECKED_CAST")
                        (CoroutineTask(component.appLockStoreProvider.get(), mutableStateOf("1234"), null, 4) as suspend CoroutineScope.() -> Any?)(this)
                    }
                    base.evaluate()
                } finally { server.stop() }
            }
        }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun eventually(condition: () -> Boolean) = standin.eventually(compose, condition)

    /**
     * The match is by substring, so "Min" counts any text that contains it.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Two minutes in the background (more than the default auto-lock minute): the lock screen shows. */
    private fun comeBackAfterTwoMinutes() {
        // Either the main screen or an already shown lock screen means the app has settled.
        eventually { shown("Min") || shown("Введите код") }
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        val lock = component.appLockStoreProvider.get()
        // 120_000 ms is two minutes. A zero timestamp, meaning none was recorded, is left
        // unchanged.
        if (lock.lastActiveAt > 0L) lock.lastActiveAt -= 120_000L
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        eventually { shown("Введите код") }
    }

    /**
     * Each digit key is found by its text and scrolled into view before the tap; "9999" taps the 9
     * key four times.
     */
    private fun type(pin: String) = pin.forEach { compose.onNodeWithText(it.toString()).performScrollTo().performClick() }

    @Test
    fun aWrongPinIsRefusedAndTheRightOneUnlocks() {
        comeBackAfterTwoMinutes()
        type("9999")
        eventually { shown("Неверный код") }
        type("1234")
        eventually { compose.onAllNodes(hasTestTag("app_lock_screen")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun fiveWrongPinsBringTheWaitAndForgottenCodeLogsOut() {
        comeBackAfterTwoMinutes()
        // Once the attempts run out, the screen may show the wait message instead of the
        // wrong-code error, so either one ends a round.
        repeat(5) { type("9999"); eventually { shown("Неверный код") || shown("Подождите") } }
        eventually { shown("Слишком много попыток") }
        // The keys rest while the wait runs.
        compose.onNodeWithText("1").assertIsNotEnabled()
        compose.onNodeWithText("Забыли код?").performScrollTo().performClick()
        compose.onNodeWithText("Выйти").performClick()
        eventually { component.tokenStoreProvider.get().getToken() == null }
        // The session ends on the server too.
        eventually { server.state.sessions.values.none { it.userId == server.state.users.values.first { u -> u.email == "alice@example.org" }.id } }
        eventually { shown("Телефон или email") }
    }

    @Test
    fun lockingNowFromSettingsAndAFingerprintUnlocks() {
        // Robolectric's biometric manager reports a strong fingerprint; its prompt stands in for the sensor.
        eventually { shown("Min") }
        // The start-up prompt is dismissed only when it is shown.
        if (shown("Позже")) compose.onNodeWithText("Позже").performClick()
        compose.onNodeWithContentDescription("Создать").performClick()
        compose.onNodeWithText("Настройки").performClick()
        compose.onNodeWithText("Заблокировать сейчас").performScrollTo().performClick()
        eventually { shown("Введите код") }
        // The PIN set-up kept the data key under the fingerprint's key (biometrics on by default): the key is offered.
        compose.onNodeWithText("Отпечаток пальца").performScrollTo().performClick()
        eventually { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        eventually { compose.onAllNodes(hasTestTag("app_lock_screen")).fetchSemanticsNodes().isEmpty() }
    }
}
