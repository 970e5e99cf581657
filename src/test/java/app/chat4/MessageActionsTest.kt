package app.chat4

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import org.robolectric.Shadows.shadowOf
import android.content.ClipboardManager
import app.di.SingletonComponentImpl
import app.locale.StringResources.localized
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.CreateConversationRequest
import com.mirafen.data.remote.dto.CreateGroupRequest
import com.mirafen.data.remote.dto.CreatePrivateRequest
import com.mirafen.data.remote.dto.EnabledBody
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import app.locale.StringResolver
import app.support.UiHelpers
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.bubble
import standin.eventually
import standin.reportInternet
import standin.signUp
import standin.waitShown
import standin.waitInRealTime
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** The thread's message actions (its menu, selection bar and header) as Alice uses them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageActionsTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private var convId = 0L
    private var aliceId = 0L
    private var bobId = 0L
    private var bobsId = 0L
    private var minesId = 0L
    private var clubId = 0L
    private var newsId = 0L

    /** Bob writes to Alice, Alice answers, then sends an album with a caption; Alice's token is stored. */
    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val app = ApplicationProvider.getApplicationContext<MiraFen>()
            val component = app.generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            val tokens = component.tokenStoreProvider.get()
            val alice = api.signUp(log, "alice@example.org", "Alice")
            val bob = api.signUp(log, "bob@example.org", "Bob")
            aliceId = alice.user!!.id; bobId = bob.user!!.id
            tokens.saveToken(bob.token!!)
            convId = api.createOrGetPrivate(CreatePrivateRequest(aliceId)).conversation!!.id
            bobsId = api.sendMessageMultipart(convId, parts("Привет, Алиса")).id
            tokens.saveToken(alice.token!!)
            minesId = api.sendMessageMultipart(convId, parts("Моё сообщение")).id
            for (caption in listOf("Подпись", null)) {
                val png = byteArrayOf(-119, 80, 78, 71).toRequestBody("image/png".toMediaType())
                api.sendMessageMultipart(convId, parts(caption) + MultipartBody.Part.createFormData("group_id", "album-1") +
                    MultipartBody.Part.createFormData("attachments[]", "p.png", png))
            }
            // Two chats to forward to, and one that forbids forwarding.
            clubId = api.createGroup(CreateGroupRequest("Клуб", userIds = listOf(bobId))).conversation!!.id
            tokens.saveToken(bob.token!!)
            api.sendMessageMultipart(clubId, parts("Всем привет"))
            tokens.saveToken(alice.token!!)
            newsId = api.createDirectConversation(CreateConversationRequest("Объявления", type = "channel")).conversation!!.id
            val secrets = api.createGroup(CreateGroupRequest("Секреты", userIds = listOf(bobId))).conversation!!.id
            api.sendMessageMultipart(secrets, parts("Тайна"))
            api.setNoForwards(secrets, EnabledBody(true))
            api.sendMessageMultipart(convId, parts("Последнее"))
            component.draftStoreProvider.get().saveDraft(convId, "")
            app.reportInternet()
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)

    private fun parts(content: String?) = listOfNotNull(content?.let { MultipartBody.Part.createFormData("content", it) },
        MultipartBody.Part.createFormData("client_id", "seed-" + System.nanoTime()))

    @Test
    fun aReplyChosenFromTheMenuGoesOutWithItsTarget() {
        openChat()
        // "Ответить" on Bob's message; the sent answer names it.
        menu("Привет, Алиса", "Ответить")
        compose.onNode(hasTestTag("chat-input")).performTextInput("Ответ")
        compose.onNode(hasTestTag("chat-send")).performClick()
        eventually(compose) { server.state.conv(convId).messages.any { it.content == "Ответ" && it.replyTo == bobsId } }
    }

    @Test
    fun myMessageAndAnAlbumCaptionAreEdited() {
        openChat()
        // "Редактировать" puts the text in the composer; sending saves it on the server.
        menu("Моё сообщение", "Редактировать")
        compose.onNode(hasTestTag("chat-input")).performTextReplacement("Исправлено")
        compose.onNode(hasTestTag("chat-send")).performClick()
        eventually(compose) { server.state.messages[minesId]?.content == "Исправлено" }
        menu("Подпись", "Редактировать")
        compose.onNode(hasTestTag("chat-input")).performTextReplacement("Новая подпись")
        compose.onNode(hasTestTag("chat-send")).performClick()
        eventually(compose) { server.state.conv(convId).messages.filter { it.groupId == "album-1" }.map { it.content } == listOf("Новая подпись", null) }
    }

    @Test
    fun deletedForMeThenForEveryoneAndAFailedDeleteRestoresTheMessage() {
        openChat()
        // "Удалить у себя" hides Bob's message for Alice only; "Удалить у всех" removes hers.
        menu("Привет, Алиса", "Удалить")
        compose.onNodeWithText(localized("Удалить у себя")).performClick()
        eventually(compose) { aliceId in server.state.messages[bobsId]!!.hiddenFor }
        menu("Моё сообщение", "Удалить")
        compose.onNodeWithText(localized("Удалить у всех")).performClick()
        eventually(compose) { server.state.messages[minesId]!!.deleted }
        // Gone on the server behind the app's back: the delete is refused and the message comes back.
        server.state.conv(convId).messages.first { it.content == "Последнее" }.deleted = true
        menu("Последнее", "Удалить")
        compose.onNodeWithText(localized("Удалить у себя")).performClick()
        compose.waitShown(bubble("Последнее"))
    }

    @Test
    fun severalSelectedMessagesAreDeletedFromTheSelectionBar() {
        openChat()
        // "Выбрать" starts the selection, a tap adds another, the bar deletes both for Alice.
        menu("Моё сообщение", "Выбрать")
        compose.onNode(bubble("Последнее")).performClick()
        compose.mainClock.advanceTimeBy(500) // a single tap waits out the double tap
        compose.waitShown(hasText(localized("Выбрано") + ": 2"))
        compose.onNodeWithContentDescription(localized("Удалить")).performClick()
        compose.waitShown(hasText(localized("Удалить у всех"))) // both are hers
        compose.onNodeWithText(localized("Удалить у себя")).performClick()
        eventually(compose) { server.state.conv(convId).messages.filter { aliceId in it.hiddenFor }.map { it.content } == listOf("Моё сообщение", "Последнее") }
    }

    @Test
    fun forwardedToTwoChatsWithACaptionAndRefusedWhereTheChatForbidsIt() {
        openChat()
        // "Переслать", two chats ticked, a caption; each chat gets the message with it.
        menu("Моё сообщение", "Переслать")
        for (name in listOf("Клуб", "Объявления")) {
            compose.waitShown(hasText(name) and hasClickAction())
            compose.onNode(hasText(name) and hasClickAction()).performClick()
        }
        compose.onNode(hasSetTextAction() and hasText(localized("Комментарий (необязательно)"))).performTextInput("Смотри")
        compose.onNode(hasText(localized("Переслать")) and hasClickAction()).performClick()
        eventually(compose) {
            listOf(clubId, newsId).all { id -> server.state.conv(id).messages.any { it.forwarded?.messageId == minesId && it.content == "Смотри" } }
        }
        // A chat that forbids forwarding offers no "Переслать"; the selection bar's is refused.
        compose.waitShown(hasTestTag("toast")) // "Переслано 2 из 2", over the header until 4 s have passed
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        compose.waitInRealTime("the toast gone") { compose.onAllNodes(hasTestTag("toast")).fetchSemanticsNodes().isEmpty() }
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        openRow("Секреты")
        menu("Тайна", "Выбрать")
        compose.onNodeWithContentDescription(localized("Переслать")).performClick()
        compose.waitShown(hasText(localized("Пересылка запрещена")))
    }

    @Test
    fun aPinIsListedJumpedToAndUnpinned() {
        openChat()
        // "Закрепить" pins on the server; the pinned bar's list jumps to it and "Снять" unpins.
        menu("Привет, Алиса", "Закрепить")
        eventually(compose) { server.state.conv(convId).pins.map { it.first } == listOf(bobsId) }
        compose.waitShown(hasTestTag("pinned-bar"))
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(bubble("Последнее"))
        compose.onNodeWithContentDescription(localized("Закреплённые")).performClick()
        val row = hasText("Привет, Алиса") and hasClickAction() and !hasAnyAncestor(bubble()) and !hasTestTag("pinned-bar")
        compose.waitShown(row)
        compose.onNode(row).performClick()
        compose.waitShown(bubble("Привет, Алиса"))
        compose.onNodeWithContentDescription(localized("Закреплённые")).performClick()
        compose.waitShown(hasText(localized("Снять")))
        compose.onNodeWithText(localized("Снять")).performClick()
        eventually(compose) { server.state.conv(convId).pins.isEmpty() }
    }

    @Test
    fun searchFiltersByAuthorAndDateAndStepsThroughTheHits() {
        openChat()
        // The header's search; "е" is in three messages, two of them Alice's.
        compose.onNodeWithContentDescription(compose.activity.getString(com.mirafen.R.string.cd_search)).performClick()
        compose.onNode(hasTestTag("chat-search")).performTextInput("е")
        shownAfterPause(hasText("1 / 3"))
        compose.onNode(hasText("Alice") and hasClickAction()).performClick()
        shownAfterPause(hasText("1 / 2"))
        compose.onNodeWithContentDescription(localized("Предыдущее")).performClick()
        shownAfterPause(hasText("2 / 2"))
        compose.onNodeWithContentDescription(localized("Следующее")).performClick()
        shownAfterPause(hasText("1 / 2"))
        // From tomorrow nothing; from today both again.
        val from = hasSetTextAction() and hasText(localized("С (YYYY-MM-DD)"))
        compose.onNode(from).performTextInput(LocalDate.now().plusDays(1).toString())
        shownAfterPause(hasText(localized("Нет")))
        compose.onNode(from).performTextReplacement(LocalDate.now().toString())
        shownAfterPause(hasText("1 / 2"))
    }

    @Test
    fun textAndMessageLinkAreCopied() {
        openChat()
        // "Копировать" and "Копировать ссылку" put the text, then the message's link, on the clipboard.
        val clipboard = ApplicationProvider.getApplicationContext<MiraFen>().getSystemService(ClipboardManager::class.java)!!
        menu("Моё сообщение", "Копировать")
        assertEquals("Моё сообщение", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
        menu("Моё сообщение", "Копировать ссылку")
        assertEquals(true, clipboard.primaryClip?.getItemAt(0)?.text?.endsWith("/c/$convId/$minesId"))
    }

    @Test
    fun aSendersNameOpensThePrivateChatWithThem() {
        // In the group, Bob's name over his message opens Alice's private chat with Bob.
        openRow("Клуб")
        compose.waitShown(bubble("Всем привет"))
        compose.onNode(hasText("Bob") and hasClickAction() and hasAnyAncestor(bubble("Всем привет"))).performClick()
        compose.waitShown(hasTestTag("chat-header") and hasText("Bob"))
        compose.waitShown(bubble("Моё сообщение"))
    }

    @Test
    fun aMessageIsSavedToSaved() {
        openChat()
        // "В Избранное" copies Bob's message into Alice's Saved chat.
        menu("Привет, Алиса", "В Избранное")
        compose.waitShown(hasText(localized("Сохранено в Избранное")))
        assertEquals(listOf("Привет, Алиса"), server.state.conversations.values.filter { it.type == "saved" }.flatMap { it.messages }.map { it.content })
    }

    @Test
    fun aReminderIsSetInAnHourAndAtAPickedTime() {
        openChat()
        // "Напомнить…", "Через час": the stand-in holds the reminder an hour ahead, the app says when.
        menu("Привет, Алиса", "Напомнить…")
        compose.waitShown(hasText(localized("Через час")))
        val hourAhead = System.currentTimeMillis() + 3_600_000
        compose.onNodeWithText(localized("Через час")).performClick()
        eventually(compose) { server.state.reminders.values.any { it.messageId == bobsId && Math.abs(it.at - hourAhead) < 60_000 } }
        val at = server.state.reminders.values.first { it.messageId == bobsId }.at
        compose.waitShown(hasText(localized("Напомню ") + UiHelpers.formatTimestamp(Instant.ofEpochMilli(at).toString(), StringResolver.currentLocale())))
        // A picked date and time: tomorrow at 10:30 through the platform's pickers.
        menu("Моё сообщение", "Напомнить…")
        compose.waitShown(hasText(localized("Выбрать дату и время")))
        compose.onNodeWithText(localized("Выбрать дату и время")).performClick()
        compose.waitForIdle()
        val tomorrow = LocalDate.now().plusDays(1)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(10, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val picked = tomorrow.atTime(10, 30).atZone(ZoneId.systemDefault()).toInstant()
        eventually(compose) { server.state.reminders.values.any { it.messageId == minesId && it.at == picked.toEpochMilli() } }
        compose.waitShown(hasText(localized("Напомню ") + UiHelpers.formatTimestamp(picked.toString(), StringResolver.currentLocale())))
    }

    @Test
    fun theChatIsExportedFromItsInfoScreenAsHtmlJsonAndText() {
        openChat()
        // The header opens the info; "Экспорт чата", a format, "Сохранить", and the picked file gets the history.
        compose.onNode(hasTestTag("chat-header")).performClick()
        compose.waitShown(hasTestTag("conversation-info"))
        val dir = ApplicationProvider.getApplicationContext<MiraFen>().cacheDir
        for ((index, format) in listOf("html", "json", "txt").withIndex()) {
            compose.onNode(hasTestTag("conversation-info")).performScrollToNode(hasTestTag("chat-export"))
            compose.waitShown(hasTestTag("chat-export") and isEnabled()) // the previous export has finished
            compose.onNode(hasTestTag("chat-export")).performClick()
            compose.waitShown(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[index].performClick()
            compose.onNode(hasText(localized("Сохранить")) and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
            compose.waitForIdle()
            val shadow = shadowOf(compose.activity)
            val request = shadow.nextStartedActivityForResult
            val file = java.io.File(dir, "export.$format")
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            eventually(compose) { file.exists() && file.readText().contains("Привет, Алиса") }
            val text = file.readText()
            assertEquals(format, when { text.contains("<html", ignoreCase = true) -> "html"; text.trimStart().startsWith("{") -> "json"; else -> "txt" })
        }
    }

    /** Waits for [matcher], the main looper's clock moving on (the search starts after a pause). */
    private fun shownAfterPause(matcher: SemanticsMatcher) =
        compose.eventually(matcher.description) { compose.onAllNodes(matcher).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }

    /** Long-presses the bubble showing [text] and picks [item] from its menu. */
    private fun menu(text: String, item: String) {
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(bubble(text))
        // The bubble body (the row's first clickable) at its bottom padding: not an attachment's line, drawn
        // above the text (a tap there opens the viewer).
        compose.onAllNodes(hasAnyAncestor(bubble(text)) and hasClickAction()).onFirst().performTouchInput { longClick(percentOffset(0.5f, 0.97f)) }
        compose.waitShown(hasText(localized(item)))
        // A message's full menu is taller than the screen: its last rows are scrolled to.
        compose.onNodeWithText(localized(item)).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** Taps the chat list's row of [name] (not the chip of that name above the list). */
    private fun openRow(name: String) {
        val row = hasText(name) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)
        compose.waitShown(hasText("Последнее", substring = true))
        if (compose.onAllNodesWithText("Позже").fetchSemanticsNodes().isNotEmpty()) compose.onNodeWithText("Позже").performClick()
        compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(row)
        compose.onNode(row).performClick()
    }

    /** Taps the private chat's row in the list; the thread's header names Bob. */
    private fun openChat() {
        compose.waitShown(hasText("Последнее", substring = true))
        // The start's prompt about incoming calls lies over the header: "Позже".
        if (compose.onAllNodesWithText("Позже").fetchSemanticsNodes().isNotEmpty()) compose.onNodeWithText("Позже").performClick()
        compose.onNode(hasText("Последнее", substring = true)).performClick()
        compose.waitShown(hasTestTag("chat-header") and hasText("Bob"))
    }
}
