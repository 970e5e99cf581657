/*
 * Runs MainActivity under Robolectric against a StandInServer whose config and starting account
 * depend on the test method's name. The tests cover web sign-in, a banned account, an ended
 * session, soft and forced updates, one-time codes, password reset links and invite links.
 * serverRule wraps the compose rule, so the server starts, update prefs are cleared and some
 * accounts are signed in before the activity launches, and the server stops after it closes. Codes
 * and reset links are read from the server log gathered in log.
 */
package app.auth2

import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.datastore.preferences.core.edit
import app.chat.updateStore
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import app.settings.actions.AuthWebViewClient
import com.mirafen.data.remote.dto.AuthStartRequest
import com.mirafen.data.remote.dto.AuthTicketRequest
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInConfig
import standin.eventually
import standin.signInAs
import standin.server.StandInServer
import standin.signUp
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** Sign-in's other paths from MainActivity against the stand-in: Google's web path, the banned screen, the update prompt. */
@RunWith(RobolectricTestRunner::class)
class SignInPathsTest {
    /**
     * The server's threads append to it while tests read it.
     */
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private val app = ApplicationProvider.getApplicationContext<MiraFen>()
    /**
     * Taken from the application the activity runs in, so its providers are the app's own API
     * client and token store.
     */
    private val component = app.generatedComponent() as SingletonComponentImpl

    /** Before MainActivity starts: the stand-in, set up as the test's name asks. */
    private val serverRule = TestRule { base, d ->
        object : Statement() {
            override fun evaluate() {
                val cfg = StandInConfig()
                // aSoft names advertise version 1.0.69 with code 74; aForced names also set
                // minVersionCode to 74 and a store link on a look-alike host; other names keep the
                // defaults.
                server = StandInServer(when {
                    d.methodName.startsWith("aSoft") -> cfg.copy(latestVersion = "1.0.69", latestVersionCode = 74)
                    d.methodName.startsWith("aForced") -> cfg.copy(latestVersion = "1.0.69", latestVersionCode = 74, minVersionCode = 74,
                        storeUrl = "https://play.google.com.evil.example/app")
                    else -> cfg
                }).apply { onLog { log += it } }.start()
                // The finally stops the server even when setup or the test throws.
                try {
                    // A fresh install: no update check made yet (the prefs' store outlives one test).
                    runBlocking { app.updateStore.edit { it.clear() } }
                    // These tests start signed in before the activity launches, which is why each
                    // of them first waits for the chat list.
                    if (d.methodName.startsWith("aBanned") || d.methodName.startsWith("anEndedSession") || d.methodName.startsWith("aLoginCode") || d.methodName.startsWith("anInviteLinkWhenSignedIn")) runBlocking {
                        component.signInAs(log, "bert@example.org", "Bert")
                    }
                    base.evaluate()
                } finally { server.stop() }
            }
        }
    }
    /**
     * Not a rule itself: it runs only inside serverRule through the chain, so the activity starts
     * after the server and closes before it.
     */
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(serverRule).around(compose)

    private fun <T> eventually(what: String, value: () -> T?): T = compose.eventually(what, value)
    private fun waitFor(text: String) = eventually("'$text' shown") { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().firstOrNull() }
    /** Clicks [text] in the screen (not in the call-delivery prompt that shows at start). */
    private fun click(text: String) { waitFor(text); compose.onNode(hasText(text) and !hasAnyAncestor(isDialog())).performClick() }
    /**
     * takeIf turns false into null, so the wait goes on until no node shows the text.
     */
    private fun gone(text: String) = eventually("'$text' gone") { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty().takeIf { it } }

    /**
     * Searches the view tree below [v] depth first and returns the first WebView found, or null.
     */
    private fun webViewIn(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }

    @Test
    fun googleWebPathSignsInWithTheExchangedSession() {
        runBlocking { component.apiProvider.get().signUp(log, "gina@example.org", "Gina") }
        click("Войти через Google")
        waitFor("Вход через Google")
        val web = eventually("the web view") { webViewIn(compose.activity.window.decorView) }
        // The shadow's last loaded URL shows that the client opened START_URL.
        assertEquals(AuthWebViewClient.START_URL, shadowOf(web).lastLoadedUrl)
        // The host's part: the page's form goes to the callback, whose cookie the web view keeps.
        val callback = "${server.origin}${AuthWebViewClient.CALLBACK_PATH}?email=gina%40example.org"
        // The test makes the callback request itself and keeps the cookie the server sets.
        val cookie = (URL(callback).openConnection()).getHeaderField("Set-Cookie")
        // On the UI thread, the cookie is stored for the callback URL and onPageFinished is called
        // directly, as if the web view had loaded that URL.
        compose.runOnUiThread {
            CookieManager.getInstance().setCookie(callback, cookie)
            web.webViewClient.onPageFinished(web, callback)
        }
        eventually("the app's token") { component.tokenStoreProvider.get().getToken() }
        waitFor("Min")
    }

    @Test
    fun aBannedAccountLandsOnTheBannedScreenAndGoesBackToLogin() {
        waitFor("Min")
        // single() also requires that the server knows exactly one user, the one signed in before
        // launch.
        server.state.users.values.single().banned = true
        // The app's next call meets the ban: a sync of its own, or else the settings' profile opened here.
        runCatching { compose.onNodeWithContentDescription("Создать").performClick(); click("Настройки") }
        // The clicks above are wrapped, so a failing click leaves this wait to decide the test.
        waitFor("Аккаунт заблокирован")
        click("Вернуться ко входу")
        waitFor("Телефон или email")
        assertEquals(null, component.tokenStoreProvider.get().getToken())
    }

    @Test
    fun anEndedSessionLeadsBackToLogin() {
        waitFor("Min")
        // The session ends on the server unannounced: the next call's 401, which the user probe confirms, signs out.
        synchronized(server.state) { server.state.sessions.clear() }
        // As in the banned test, a failure of these clicks is ignored.
        runCatching { compose.onNodeWithContentDescription("Создать").performClick(); click("Избранное") }
        waitFor("Телефон или email")
        assertEquals(null, component.tokenStoreProvider.get().getToken())
    }

    @Test
    fun aSoftUpdateIsOfferedAndCanBeDismissed() {
        waitFor("Доступна версия 1.0.69")
        click("Обновить")
        // nextStartedActivity is the intent the app launched; with the default config, it is the
        // store's details page.
        assertEquals("https://play.google.com/store/apps/details?id=com.mirafen", shadowOf(app).nextStartedActivity.dataString)
        click("Позже")
        gone("Доступна версия 1.0.69")
    }

    @Test
    fun aForcedUpdateStaysAndRefusesAnUntrustedStoreLink() {
        waitFor("Доступна версия 1.0.69")
        click("Позже")
        // A forced update's banner is still shown after the later button is clicked.
        waitFor("Доступна версия 1.0.69")
        click("Обновить")
        // The look-alike store host is refused; the download link on the app's host is opened.
        assertEquals("${server.origin}/download/android", shadowOf(app).nextStartedActivity.dataString)
    }

    private fun type(field: String, text: String) {
        // Only nodes that accept text input match, so a label with the same text is not typed
        // into.
        eventually("field '$field'") { compose.onAllNodes(hasText(field) and hasSetTextAction()).fetchSemanticsNodes().firstOrNull() }
        compose.onNode(hasText(field) and hasSetTextAction()).performTextInput(text)
    }
    /**
     * Returns the [count]-th code printed for [email], counting from 1; Regex.escape keeps '.' and
     * '+' literal.
     */
    private fun lastCode(email: String, count: Int) = eventually("code $count for $email") {
        Regex("one-time code for ${Regex.escape(email)}: (\\d{6})").findAll(log.joinToString("\n")).toList().getOrNull(count - 1)?.groupValues?.get(1) }
    private fun passwordStep(email: String) {
        // Creating the account first makes the identifier step lead to the password step rather
        // than to registration.
        runBlocking { component.apiProvider.get().signUp(log, email, "Ann") }
        type("Телефон или email", email)
        click("Продолжить")
        waitFor("Введите пароль")
    }

    @Test
    fun aForgottenPasswordIsBypassedWithAOneTimeCodeAndItsResendCountdown() {
        passwordStep("ann@example.org")
        click("Войти по коду")
        // Matched by substring, since the seconds in the countdown change.
        eventually("the countdown") { compose.onAllNodes(hasText("Отправить код повторно (", substring = true)).fetchSemanticsNodes().firstOrNull() }
        // Count 2 skips the code printed while passwordStep created the account.
        type("Код", lastCode("ann@example.org", 2))
        eventually("the app's token") { component.tokenStoreProvider.get().getToken() }
        waitFor("Min")
    }

    @Test
    fun forgotPasswordMailsALinkWhoseResetModeSetsANewPassword() {
        passwordStep("ann@example.org")
        click("Забыли пароль?")
        waitFor("Восстановление доступа")
        click("Продолжить")
        waitFor("Если аккаунт есть, мы отправили письмо.")
        // The emailed link, opened from the mail app.
        val link = eventually("the link") { Regex("password reset link for ann@example.org: (\\S+)").find(log.joinToString("\n"))?.groupValues?.get(1) }
        // handleIncomingIntent on the UI thread acts as if the link had been opened from another
        // app.
        compose.runOnUiThread { compose.activity.handleIncomingIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        waitFor("Сброс пароля")
        type("Новый пароль", "fresh2024")
        type("Повторите пароль", "fresh2024")
        click("Продолжить")
        waitFor("Пароль изменён. Войдите.")
        click("Продолжить")
        type("Пароль", "fresh2024")
        click("Продолжить")
        waitFor("Min")
    }

    /** The web link (https://…/password/reset/<token>?email=) opens the same reset mode. */
    @Test
    fun theWebFormOfTheResetLinkOpensTheResetMode() {
        passwordStep("ann@example.org")
        click("Забыли пароль?")
        waitFor("Восстановление доступа")
        click("Продолжить")
        // Captures only the part after the app-scheme prefix; the line below rebuilds it as a path
        // on the server's origin.
        val link = eventually("the link") { Regex("password reset link for ann@example.org: mirafen://reset-password/(\\S+)").find(log.joinToString("\n"))?.groupValues?.get(1) }
        compose.runOnUiThread { compose.activity.handleIncomingIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${server.origin}/password/reset/$link"))) }
        waitFor("Сброс пароля")
    }

    @Test
    fun anInviteLinkFillsRegistrationsInviteCode() {
        // single throws unless the server holds exactly one invite without an owner.
        val invite = server.state.invites.values.single { it.ownerId == null }.code
        compose.runOnUiThread { compose.activity.handleIncomingIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${server.origin}/invite/$invite"))) }
        type("Телефон или email", "+7 900 000 00 01")
        click("Продолжить")
        // The log names the number without spaces; count 1 is the first code for it.
        type("Код", lastCode("+79000000001", 1))
        waitFor("Регистрация доступна только по коду от участника.")
        eventually("the invite filled in") { compose.onAllNodes(hasSetTextAction() and hasText(invite)).fetchSemanticsNodes().firstOrNull() }
    }

    @Test
    fun aLoginCodeAskedByAnotherDeviceShowsByRealtime() {
        waitFor("Min")
        val me = server.state.users.values.single()
        // Codes can reach the app only after the server logs its subscription to the user's
        // private channel.
        eventually("the user channel") { log.firstOrNull { it.endsWith("subscribed to private-user.${me.id}") } }
        // Another device signs in to the same account and asks for a code instead of the password; it asks
        // again if the app's channel was still settling when the first one went out.
        val other = component.apiProvider.get()
        val ticket = runBlocking { other.authStart(AuthStartRequest("bert@example.org")).ticket!! }
        // Each round requests a code and looks for the n-th one on screen; n starts at 2, past the
        // code printed before these requests, and any stops at the first code shown.
        val shown = (2..4).any { n ->
            runBlocking { other.authRequestCode(AuthTicketRequest(ticket)) }
            val code = lastCode("bert@example.org", n)
            // runCatching turns a timed-out wait into false, so the next round tries again.
            runCatching { eventually("the code's dialog") { compose.onAllNodes(hasText(code, substring = true)).fetchSemanticsNodes().firstOrNull() } }.isSuccess
        }
        assertEquals(true, shown)
    }

    @Test
    fun anInviteLinkWhenSignedInOnlySaysItIsForRegistration() {
        waitFor("Min")
        compose.runOnUiThread { compose.activity.handleIncomingIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${server.origin}/invite/ABCD1234"))) }
        waitFor("Вы уже вошли. Инвайт нужен только для регистрации.")
    }
}
