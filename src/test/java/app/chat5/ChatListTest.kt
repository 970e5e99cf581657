package app.chat5

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import app.locale.localizedString
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.CreateConversationInviteRequest
import com.mirafen.data.remote.dto.CreateGroupRequest
import com.mirafen.data.remote.dto.CreatePrivateRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToneGenerator
import standin.server.Conversations
import standin.server.Messages
import standin.reportInternet
import standin.server.StandInServer
import standin.signUp
import java.util.concurrent.CopyOnWriteArrayList

/** The chat list as Alice sees it, against the stand-in: Bob's chat (older) and Carol's (newer), each with one unread message. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private var bobChat = 0L
    private var aliceId = 0L
    private var bobId = 0L
    private var inviteCode = ""

    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val app = ApplicationProvider.getApplicationContext<MiraFen>()
            val component = app.generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            val tokens = component.tokenStoreProvider.get()
            val alice = api.signUp(log, "alice@example.org", "Alice")
            val bob = api.signUp(log, "bob@example.org", "Bob")
            val carol = api.signUp(log, "carol@example.org", "Carol")
            aliceId = alice.user!!.id; bobId = bob.user!!.id
            tokens.saveToken(bob.token!!)
            bobChat = api.createOrGetPrivate(CreatePrivateRequest(aliceId)).conversation!!.id
            post(bobChat, bobId, "Привет от Боба")
            // Bob's group with an invite link, and his public channel; Alice is in neither.
            val group = api.createGroup(CreateGroupRequest("Клуб", "Книжный клуб")).conversation!!.id
            inviteCode = api.createInviteLink(group, CreateConversationInviteRequest()).code!!
            Conversations.create(server.state, server.state.users[bobId]!!, "channel", "Новости", null).apply {
                username = "news_daily"; visibility = "public"
            }
            tokens.saveToken(carol.token!!)
            val carolChat = api.createOrGetPrivate(CreatePrivateRequest(aliceId)).conversation!!.id
            Thread.sleep(5)
            post(carolChat, carol.user!!.id, "Привет от Кэрол")
            tokens.saveToken(alice.token!!)
            if (name.methodName.startsWith("leavingAGroup")) synchronized(server.state) {
                Conversations.join(server.state, server.state.conv(group), server.state.users[aliceId]!!)
            }
            if (name.methodName.startsWith("aTenthPin")) synchronized(server.state) {
                // Nine groups of Alice's pinned already, so one more pin reaches the limit.
                val me = server.state.users[aliceId]!!
                me.pinned = (1..9).map { Conversations.create(server.state, me, "group", "Группа $it", null).id }
            }
            app.reportInternet()
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    private val name = TestName()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(name).around(seeded).around(compose)

    /** A message from [userId] on the stand-in, sent out in realtime as the server does. */
    private fun post(convId: Long, userId: Long, text: String) {
        val st = server.state
        synchronized(st) { Messages.post(st, st.conv(convId), st.users[userId]) { it.content = text } }
    }

    private fun waitUntil(what: String = "condition", check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "$what not met in 15 s:\n" + compose.onAllNodes(isRoot()).printToString(30) }
            Thread.sleep(50)
            compose.waitForIdle()
        }
    }
    /** The chats' list (the recent chats' strip above it scrolls sideways). */
    private val chatList = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    /**
     * Waits for [check]; a list reload whose request set out before a read mark can land after it and put the
     * older badge back (seen under load), so the list is pulled to refresh, as a user would, when it doesn't come.
     */
    private fun refreshedUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!check() && System.currentTimeMillis() < end) { Thread.sleep(50); compose.waitForIdle() }
        if (check()) return
        compose.onNode(chatList).performTouchInput { swipeDown() }
        waitUntil(what, check)
    }
    private fun waitUntil(matcher: SemanticsMatcher) = waitUntil(matcher.description) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    private fun gone(matcher: SemanticsMatcher) = waitUntil("no " + matcher.description) { compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    private fun openLink(url: String) = compose.activityRule.scenario.onActivity {
        it.handleIncomingIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Alice's socket listens on the chat's channel (the list subscribes once it has loaded). */
    private fun subscribed(convId: Long) = waitUntil("a subscription to $convId") { log.any { it.endsWith("subscribed to private-conversation.$convId") } }

    @Test
    fun aRealtimeMessageUpdatesItsRowAndMovesItUp() {
        waitUntil(hasText("Привет от Боба"))
        waitUntil(hasText("Привет от Кэрол"))
        subscribed(bobChat)
        assertTrue("the newer chat is listed first", top("Привет от Кэрол") < top("Привет от Боба"))
        post(bobChat, bobId, "Ещё одно")
        waitUntil(hasText("Ещё одно"))
        waitUntil(hasText("2"))
        assertTrue("Bob's chat moves up", top("Ещё одно") < top("Привет от Кэрол"))
    }

    /** A pull's reload answered before Bob's next message but landing after it must not put the older row and badge back. */
    @Test
    fun aReloadAnsweredBeforeARealtimeMessageKeepsIt() {
        waitUntil(hasText("Привет от Боба"))
        subscribed(bobChat)
        val component = (compose.activity.application as MiraFen).generatedComponent() as SingletonComponentImpl
        val calls = component.okHttpClientProvider.get().dispatcher
        val bus = component.realtimeBusProvider.get()
        val sent = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) { bus.messageCreated.first() }
        val listing = { (calls.queuedCalls() + calls.runningCalls()).any { it.request().url.encodedPath == "/api/conversations" } }
        val spinner = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)
        // The stand-in holds the pull's request while the gesture runs, so it is answered only after.
        synchronized(server.state) {
            compose.onNode(chatList).performTouchInput { swipeDown() }
            check(compose.onAllNodes(spinner).fetchSemanticsNodes().isNotEmpty()) { "the pull started no reload" }
            check(listing()) { "no reload: " + (calls.queuedCalls() + calls.runningCalls()).map { it.request().url } }
        }
        // The app's main looper waits while the answer and then Bob's message come in, so both are taken up together.
        fun untilWithoutIdling(what: String, check: () -> Boolean) {
            val end = System.currentTimeMillis() + 15_000
            while (!check()) { check(System.currentTimeMillis() < end) { "$what not met in 15 s" }; Thread.sleep(20) }
        }
        untilWithoutIdling("the reload answered") { !listing() }
        post(bobChat, bobId, "Ещё одно")
        untilWithoutIdling("Bob's message in the app") { sent.isCompleted }
        gone(spinner)
        waitUntil(hasText("Ещё одно"))
        waitUntil(hasText("2"))
    }

    @Test
    fun markReadClearsTheBadgeOnTheServerToo() {
        // A new message notifies while the list is open; marking the chat read takes the notification away.
        val shown = shadowOf(ApplicationProvider.getApplicationContext<MiraFen>().getSystemService(NotificationManager::class.java))
        subscribed(bobChat)
        post(bobChat, bobId, "Ещё одно")
        waitUntil("the notification") { shown.getNotification(bobChat.toInt()) != null }
        // The row shows the new message, or the older one when a list reload that set out before it lands after it.
        var last = ""
        waitUntil("Bob's row") { listOf("Ещё одно", "Привет от Боба").firstOrNull { compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }?.also { last = it } != null }
        longPress(last, "Пометить прочитанным")
        waitUntil("the notification cancelled") { shown.getNotification(bobChat.toInt()) == null }
        val member = { server.state.conv(bobChat).members[aliceId]!! }
        waitUntil("the read mark on the server") { member().lastRead == server.state.conv(bobChat).messages.last().id }
        // Carol's chat keeps its badge, Bob's has none.
        refreshedUntil("one badge") { compose.onAllNodes(hasText("1")).fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun aChatReadAndAnsweredShowsTheLatestMessage() {
        // The fault the list had: after the thread was read and answered, the row kept the first
        // message and a badge of 1.
        waitUntil(hasText("Привет от Боба"))
        // The thread tells the list of its read mark on the app's bus; a quicker back cancels it with the thread.
        val bus = (compose.activity.application as MiraFen).let { (it.generatedComponent() as SingletonComponentImpl).realtimeBusProvider.get() }
        val read = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) { bus.readEvents.first { it == bobChat } }
        compose.onNodeWithText("Привет от Боба").performClick()
        waitUntil(hasTestTag("chat-header") and hasText("Bob"))
        waitUntil("the thread's read mark") { read.isCompleted }
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitUntil(hasText("Привет от Кэрол"))
        refreshedUntil("one badge") { compose.onAllNodes(hasText("1")).fetchSemanticsNodes().size == 1 }
        subscribed(bobChat)
        post(bobChat, bobId, "Второе сообщение")
        waitUntil(hasText("Второе сообщение"))
        gone(hasText("Привет от Боба"))
        waitUntil("two badges of 1") { compose.onAllNodes(hasText("1")).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun aMessageFromAnotherChatGivesAHeadsUpNotificationWhileTheAppIsOpen() {
        // The open chat shows its messages itself; another chat's message is notified in the app.
        val shown = shadowOf(ApplicationProvider.getApplicationContext<MiraFen>().getSystemService(NotificationManager::class.java))
        waitUntil(hasText("Привет от Боба"))
        subscribed(bobChat)
        compose.onNodeWithText("Привет от Боба").performClick()
        waitUntil(hasTestTag("chat-header") and hasText("Bob"))
        post(bobChat, bobId, "Ты тут?")
        waitUntil(hasText("Ты тут?"))
        assertTrue(shown.allNotifications.isEmpty())
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitUntil(hasText("Привет от Кэрол"))
        post(bobChat, bobId, "Ответь, пожалуйста")
        waitUntil("the heads-up notification") {
            shown.getNotification(bobChat.toInt())?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Ответь, пожалуйста"
        }
        // With no call running, the app beeps for it.
        waitUntil("a beep") { ShadowToneGenerator.getPlayedTones().isNotEmpty() }
    }

    @Test
    fun aChatLinkOpensTheChat() {
        waitUntil(hasText("Привет от Боба"))
        openLink("https://messenger.example/c/$bobChat")
        waitUntil(hasTestTag("chat-header") and hasText("Bob"))
    }

    @Test
    fun aChannelLinkShowsItsPreviewAndSubscribes() {
        waitUntil(hasText("Привет от Боба"))
        openLink("https://messenger.example/c/news_daily")
        waitUntil(hasText("Подписаться"))
        compose.onNodeWithText("Подписаться").performClick()
        waitUntil(hasTestTag("chat-header") and hasText("Новости"))
        assertTrue(server.state.conversations.values.single { it.username == "news_daily" }.members.containsKey(aliceId))
    }

    @Test
    fun aJoinLinkShowsThePreviewAndJoins() {
        waitUntil(hasText("Привет от Боба"))
        openLink("https://messenger.example/join/$inviteCode")
        waitUntil(hasText("Книжный клуб"))
        compose.onNodeWithText("Вступить").performClick()
        waitUntil(hasTestTag("chat-header") and hasText("Клуб"))
        assertTrue(server.state.conversations.values.single { it.name == "Клуб" }.members.containsKey(aliceId))
    }

    /** Opens [text]'s options sheet and picks [action], once the list has loaded and subscribed (a later reload would undo the change on screen). */
    private fun longPress(text: String, action: String) {
        subscribed(bobChat)
        // The chats' list scrolls to the row (the recent chats' strip scrolls sideways).
        waitUntil("a row with $text") { runCatching { compose.onNode(chatList).performScrollToNode(hasText(text)) }.isSuccess }
        compose.onNodeWithText(text).performTouchInput { longClick() }
        waitUntil(hasText(action))
        // The sheet's lower entries lie below the small screen until it scrolls.
        runCatching { compose.onNodeWithText(action).performScrollTo() }
        compose.onNodeWithText(action).performClick()
    }
    private val alice get() = server.state.users[aliceId]!!

    @Test
    fun aTenthPinIsSavedAndAnEleventhRefused() {
        waitUntil(hasText("Группа 9"))
        longPress("Привет от Боба", "Закрепить")
        waitUntil("ten pins on the server") { alice.pinned.size == 10 && bobChat in alice.pinned }
        longPress("Привет от Кэрол", "Закрепить")
        waitUntil(hasText("Можно закрепить не больше 10 чатов"))
        assertTrue(alice.pinned.size == 10)
    }

    @Test
    fun anArchivedChatLeavesTheListAndComesBack() {
        longPress("Привет от Боба", "В архив")
        waitUntil("the archive on the server") { alice.archived == listOf(bobChat) }
        gone(hasText("Привет от Боба"))
        compose.onNodeWithText("Архив").performClick()
        longPress("Привет от Боба", "Из архива")
        waitUntil("the archive emptied") { alice.archived.isEmpty() }
    }

    @Test
    fun muteForAnHourAndUnmute() {
        longPress("Привет от Боба", "Без звука · 1 час")
        val member = { server.state.conv(bobChat).members[aliceId]!! }
        waitUntil("muted on the server") { member().mutedUntil != null }
        waitUntil(hasText("Беседа без звука"))
        longPress("Привет от Боба", "Включить уведомления")
        waitUntil("unmuted on the server") { member().mutedUntil == null }
    }

    @Test
    fun aNotificationsIntentOpensTheChat() {
        waitUntil(hasText("Привет от Боба"))
        compose.activityRule.scenario.onActivity {
            it.handleIncomingIntent(Intent(it, MainActivity::class.java).putExtra("conversation_id", bobChat)
                .putExtra("message_id", server.state.conv(bobChat).messages.last().id))
        }
        waitUntil(hasTestTag("chat-header") and hasText("Bob"))
    }

    @Test
    fun savedMessagesOpenFromTheMenu() {
        waitUntil(hasText("Привет от Боба"))
        compose.onNodeWithContentDescription("Создать").performClick()
        waitUntil(hasText("Избранное"))
        compose.onNodeWithText("Избранное").performClick()
        waitUntil(hasTestTag("chat-header"))
        assertTrue(server.state.conversations.values.any { it.type == "saved" && aliceId in it.members })
    }

    @Test
    fun aLongPressPreviewsTheLastMessages() {
        // Once the list's prefetch holds the chat's page, the sheet shows it (a fetch of its own
        // made while the prefetch runs is dropped by the page store's version check).
        val pages = (ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl)
            .conversationPageCacheProvider.get()
        waitUntil("the chat's page prefetched") { pages.toPage(bobChat) != null }
        waitUntil(hasText("Привет от Боба"))
        compose.onNodeWithText("Привет от Боба").performTouchInput { longClick() }
        // The sheet shows the chat's last messages beside its row.
        waitUntil("the message in the preview") { compose.onAllNodes(hasText("Привет от Боба")).fetchSemanticsNodes().size >= 2 }
    }

    @Test
    fun deletingADialogForMeDropsItFromTheList() {
        longPress("Привет от Боба", "Удалить у себя")
        gone(hasText("Привет от Боба"))
        waitUntil("the dialog hidden on the server") { server.state.conv(bobChat).members[aliceId]?.hidden != false }
    }

    @Test
    fun leavingAGroupDropsItFromTheList() {
        // The row shows the group's last message (the recent chats' strip names the group too).
        longPress("Alice присоединяется к группе", "Выйти из группы")
        gone(hasText("Клуб"))
        waitUntil("Alice out of the group") { server.state.conversations.values.single { it.name == "Клуб" }.members.keys == setOf(bobId) }
    }

    @Test
    fun searchFindsChatsAndMessages() {
        waitUntil(hasText("Привет от Боба"))
        compose.onNode(hasSetTextAction()).performTextInput("Привет")
        // The search waits 350 ms after the last key on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Both chats match, and the server's results follow under their title.
        waitUntil(hasText("Сообщения"))
        compose.onNode(hasSetTextAction()).performTextReplacement("Кэрол")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        gone(hasText("Привет от Боба"))
    }

    @Test
    fun aFolderIsCreatedFilledRenamedAndDeleted() {
        waitUntil(hasText("Привет от Боба"))
        compose.onNodeWithContentDescription("Создать").performClick()
        waitUntil(hasText("Новая папка"))
        compose.onNodeWithText("Новая папка").performClick()
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Работа")
        compose.onNodeWithText("Создать").performClick()
        waitUntil("the folder on the server") { alice.folders.any { it.title.text == "Работа" } }
        longPress("Привет от Боба", "Add to “Работа”") // the sheet names folders in the device's language
        waitUntil("Bob's chat in the folder") { alice.folders.single().peers == listOf(bobChat) }
        // Its tab lists Bob's chat alone; the selected tab's menu deletes it.
        compose.onNodeWithText("Работа").performClick()
        gone(hasText("Привет от Кэрол"))
        compose.onNodeWithText("Работа").performClick()
        // Renamed in the folder's own field, which starts from its stored title.
        compose.onNodeWithText(localizedString("Переименовать")).performClick()
        waitUntil(hasSetTextAction() and hasText("Работа"))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("Проекты")
        compose.onNodeWithText(localizedString("Сохранить")).performClick()
        waitUntil("the folder renamed") { alice.folders.single().title.text == "Проекты" }
        compose.onNodeWithText("Проекты").performClick()
        waitUntil(hasText("Удалить"))
        compose.onNodeWithText("Удалить").performClick()
        waitUntil("the folder deleted") { alice.folders.isEmpty() }
    }

    @Test
    fun searchShowsMoreResultsOnRequest() {
        waitUntil(hasText("Привет от Боба"))
        repeat(31) { post(bobChat, bobId, "Поиск $it") }
        compose.onNode(hasSetTextAction()).performTextInput("Поиск")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The server answers 30 at a time; the oldest result comes with the next page.
        waitUntil("Показать ещё") { runCatching { compose.onNode(chatList).performScrollToNode(hasText("Показать ещё")) }.isSuccess }
        compose.onNodeWithText("Показать ещё").performClick()
        waitUntil("the oldest result") { runCatching { compose.onNode(chatList).performScrollToNode(hasText("Поиск 0", substring = true)) }.isSuccess }
    }

    /** Another app shares through MainActivity; the picker ("Поделиться в…") opens and [chat] is picked. */
    private fun shareTo(chat: String, intent: Intent) {
        compose.activityRule.scenario.onActivity { it.handleIncomingIntent(intent) }
        waitUntil(hasText(localizedString("Поделиться в…")))
        gone(hasTestTag("chat-header"))
        compose.onNodeWithText(chat).performClick()
        waitUntil(hasTestTag("chat-header") and hasText(chat))
    }

    @Test
    fun aShareFromAnotherAppGoesToThePickedChats() {
        waitUntil(hasText("Привет от Боба"))
        shareTo("Bob", Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, " Ссылка дня "))
        waitUntil("the text in Bob's chat") { server.state.conv(bobChat).messages.last().content == "Ссылка дня" }
        // Two files of another app's provider go to Carol's chat, one message each.
        val resolver = shadowOf(compose.activity.contentResolver)
        val files = arrayListOf("a.txt", "b.txt").map { name ->
            Uri.parse("content://org.example.files/docs/$name").also { resolver.registerInputStreamSupplier(it) { name.byteInputStream() } }
        }
        shareTo("Carol", Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files)))
        val carolChat = server.state.conversations.values.single { c -> c.type == "private" && c.id != bobChat && aliceId in c.members }
        waitUntil("both files in Carol's chat") { carolChat.messages.flatMap { it.attachments }.size == 2 }
    }
}
