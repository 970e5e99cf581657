package app.chat4

import standin.bubble
import standin.reportInternet
import standin.signUp
import standin.waitShown
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import app.locale.StringResources.localized
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalTime
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.CreatePrivateRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** The chat list, a chat thread and its composer as a signed-in user sees them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatThreadTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private var convId = 0L
    private var aliceId = 0L
    private var bobId = 0L

    /** Before MainActivity starts: Bob writes to Alice in a private chat, and Alice's token is stored. */
    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val app = ApplicationProvider.getApplicationContext<MiraFen>()
            val component = app.generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            val tokens = component.tokenStoreProvider.get()
            suspend fun signUp(email: String, name: String): Pair<Long, String> {
                val auth = api.signUp(log, email, name)
                tokens.saveToken(auth.token!!)
                return auth.user!!.id to auth.token!!
            }
            val (alice, aliceToken) = signUp("alice@example.org", "Alice")
            bobId = signUp("bob@example.org", "Bob").first
            aliceId = alice
            convId = api.createOrGetPrivate(CreatePrivateRequest(alice)).conversation!!.id
            api.sendMessageMultipart(convId, listOf(MultipartBody.Part.createFormData("content", "Привет, Алиса"),
                MultipartBody.Part.createFormData("client_id", "seed-1")))
            tokens.saveToken(aliceToken)
            reportInternet(app)
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)

    @Test
    fun theChatListShowsTheSeededChat() {
        // One row: the peer's name and the last message's preview.
        compose.waitShown(hasText("Bob") and hasText("Привет, Алиса"))
    }

    @Test
    fun tappingTheChatOpensItsThread() {
        openChat()
        compose.waitShown(bubble("Привет, Алиса"))
    }

    @Test
    fun aTypedMessageIsSent() {
        openChat()
        compose.onNode(hasTestTag("chat-input")).performTextInput("Как дела?")
        compose.onNode(hasTestTag("chat-send")).performClick()
        // The message reaches the stand-in as Alice's, and the thread shows it under the server's id.
        val sent = { server.state.conv(convId).messages.filter { it.content == "Как дела?" } }
        val end = System.currentTimeMillis() + 15_000
        while (sent().isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(50); compose.waitForIdle() }
        assertEquals(listOf(aliceId), sent().map { it.userId })
        compose.waitShown(hasTestTag("message-${sent().single().id}") and hasText("Как дела?"))
    }

    @Test
    fun aMentionPickedFromTheSuggestionsGoesOutSilentlyAfterThePreview() {
        openChat()
        // E3: "@" asks for the members; Bob's chip puts "@Bob " at the caret.
        compose.onNode(hasTestTag("chat-input")).performTextInput("**Жирный** @")
        compose.waitShown(hasTestTag("mention-$bobId"))
        compose.onNode(hasTestTag("mention-$bobId")).performClick()
        compose.onNodeWithContentDescription(localized("Предпросмотр разметки")).performClick()
        compose.waitShown(hasTestTag("chat-md-preview") and hasText("Жирный @Bob", substring = true))
        compose.onNode(hasTestTag("chat-send")).performTouchInput { longClick() }
        compose.onNodeWithText(localized("Отправить без звука")).performClick()
        val sent = awaitServer { server.state.conv(convId).messages.filter { it.content == "**Жирный** @Bob" } }
        assertEquals(listOf(listOf(bobId) to true), sent.map { it.mentions to it.silent })
    }

    @Test
    fun aMessageScheduledLessThanAMinuteAheadIsRefusedThenOneIsScheduledAndCancelled() {
        openChat()
        compose.onNode(hasTestTag("chat-input")).performTextInput("Позже")
        // E20: now is refused, two minutes ahead is kept by the server until it is cancelled.
        scheduleAt(LocalTime.now())
        compose.waitShown(hasText(localized("Выберите время хотя бы через минуту")))
        scheduleAt(LocalTime.now().plusMinutes(2))
        awaitServer { server.state.scheduled.values.filter { it.content == "Позже" } }
        compose.waitShown(hasText("Отложенные: 1") or hasText("Scheduled: 1"))
        compose.onNode(hasText("Отложенные: 1") or hasText("Scheduled: 1")).performClick()
        compose.waitShown(hasText("Позже"))
        compose.onNode(hasText("Позже") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)).performTouchInput { longClick() }
        compose.onNodeWithText(localized("Отменить")).performClick()
        val end = System.currentTimeMillis() + 15_000
        while (server.state.scheduled.isNotEmpty() && System.currentTimeMillis() < end) { Thread.sleep(50); compose.waitForIdle() }
        assertEquals(0, server.state.scheduled.size)
    }

    /** "Отправить позже" from the send button's long press, today at [time] through the platform's pickers. */
    private fun scheduleAt(time: LocalTime) {
        compose.onNode(hasTestTag("chat-send")).performTouchInput { longClick() }
        compose.onNodeWithText(localized("Отправить позже")).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(time.hour, time.minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        compose.waitForIdle()
    }

    /** Polls the stand-in's state in real time until [read] finds something. */
    private fun <T> awaitServer(read: () -> List<T>): List<T> {
        val end = System.currentTimeMillis() + 15_000
        while (read().isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(50); compose.waitForIdle() }
        return read()
    }

    /** Taps the chat's row in the list; the thread's header names Bob. */
    private fun openChat() {
        compose.waitShown(hasText("Привет, Алиса"))
        compose.onNodeWithText("Привет, Алиса").performClick()
        compose.waitShown(hasTestTag("chat-header") and hasText("Bob"))
    }
}
