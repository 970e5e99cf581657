package app.chat4

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.longClick
import standin.waitInRealTime
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import com.mirafen.data.remote.dto.AttachmentDto
import java.io.ByteArrayOutputStream
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import standin.playerViews
import standin.server.Extras
import standin.server.Part
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.CreatePrivateRequest
import com.mirafen.data.remote.dto.CreateGroupRequest
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.Messages
import standin.server.Message as StandInMessage
import com.mirafen.data.remote.dto.PollCardDto
import com.mirafen.data.remote.dto.InlineKeyboardButtonDto
import com.mirafen.data.remote.dto.ReplyMarkupDto
import android.content.Intent
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread
import com.mirafen.data.remote.dto.TodoCardDto
import com.mirafen.data.remote.dto.TodoItemDto
import app.locale.StringResources
import standin.server.StandInServer
import standin.bubble
import standin.reportInternet
import standin.signUp
import standin.waitShown
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/** The thread's message list as Alice sees it, Bob writing to her through the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageListTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private var convId = 0L
    private var bobId = 0L
    /** What Bob has written before Alice opens the app: more than the first page (50) holds. */
    private val history = (1..60).map { "Сообщение $it." }

    /** Before MainActivity starts: Alice and Bob have a private chat, and Alice's token is stored. */
    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val app = ApplicationProvider.getApplicationContext<MiraFen>()
            val component = app.generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            val tokens = component.tokenStoreProvider.get()
            val alice = api.signUp(log, "alice@example.org", "Alice")
            tokens.saveToken(api.signUp(log, "bob@example.org", "Bob").token!!)
            bobId = server.state.users.values.single { it.name == "Bob" }.id
            convId = api.createOrGetPrivate(CreatePrivateRequest(alice.user!!.id)).conversation!!.id
            val carol = api.signUp(log, "carol@example.org", "Carol").user!!.id
            tokens.saveToken(alice.token!!)
            history.forEach { bobWrites(it) }
            // A group where Alice wrote last: Bob has read it, Carol not yet.
            val club = server.state.conv(api.createGroup(CreateGroupRequest("Клуб", userIds = listOf(bobId, carol))).conversation!!.id)
            synchronized(server.state) {
                val sent = Messages.post(server.state, club, server.state.user(alice.user!!.id)) { it.content = "Встречаемся в шесть" }
                club.members.getValue(bobId).lastRead = sent.id
            }
            // Bob's third message is pinned: the pinned bar offers a jump far above the first page.
            synchronized(server.state) { server.state.conv(convId).let { it.pins += it.messages[2].id to System.currentTimeMillis() } }
            app.reportInternet()
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)

    /** Bob posts [text] as the server would on his request (realtime MessageSent included). */
    private fun bobWrites(text: String, fill: (StandInMessage) -> Unit = {}) = synchronized(server.state) {
        val st = server.state
        Messages.post(st, st.conv(convId), st.user(bobId)) { it.content = text; fill(it) }
    }

    /** Taps Bob's row in the chat list (the row also takes a long press) and waits for his messages. */
    private fun openChat() {
        val row = hasText("Bob") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)
        compose.waitShown(row)
        compose.onNode(row).performClick()
        compose.waitShown(bubble())
        // The realtime client may still be backing off its first connection (1, 2, 4 ... s).
        serverShows("the thread's realtime subscription", 40) { log.any { it.endsWith("subscribed to private-conversation.$convId") } }
    }

    /** The thread's list scrolls until the bubble with [text] shows (rows off screen are not composed). */
    private fun scrollTo(text: String) {
        val list = hasScrollToIndexAction() and hasAnyDescendant(bubble())
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            try {
                compose.onNode(list).performScrollToNode(bubble(text)); return
            } catch (e: AssertionError) {
                if (System.currentTimeMillis() > end) throw AssertionError(compose.onAllNodes(isRoot()).printToString(30), e)
                Thread.sleep(100); compose.waitForIdle()
            }
        }
    }

    @Test
    fun aNewMessageJoinsTheHistory() {
        openChat()
        compose.onNode(hasTestTag("chat-input")).performTextInput("Ответ")
        compose.onNode(hasTestTag("chat-send")).performClick()
        scrollTo("Ответ")
        bobWrites("Третье")
        // The whole history stays, on screen and after leaving the chat and opening it again.
        repeat(2) { round ->
            if (round == 1) {
                compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                openChat()
            }
            listOf("Сообщение 59.", "Ответ", "Третье").forEach(::scrollTo)
        }
    }

    /** The latest page opens; scrolling to its top loads the older one. */
    @Test
    fun olderHistoryLoadsOnScrollingUp() {
        openChat()
        scrollTo("Сообщение 1.")
    }

    /** Waits in real time until the stand-in's state satisfies [check]. */
    private fun serverShows(what: String, seconds: Int = 15, check: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!synchronized(server.state) { check() }) {
            check(System.currentTimeMillis() < end) { "the stand-in never got: $what" }
            Thread.sleep(50); compose.waitForIdle()
        }
    }

    /** The messages seen on opening mark the chat read on the server. */
    @Test
    fun openingTheChatMarksItRead() {
        openChat()
        val conv = server.state.conv(convId)
        serverShows("Alice read up to the last message") { conv.members.values.single { it.userId != bobId }.lastRead == conv.messages.last().id }
    }

    /** A double tap gives the default reaction; a long press shows who reacted; a tap on one's own reaction takes it back. */
    @Test
    fun aReactionIsSetAndRemoved() {
        openChat()
        val last = server.state.conv(convId).messages.last()
        scrollTo("Сообщение 60.")
        compose.onNode(bubble("Сообщение 60.")).performTouchInput { doubleClick() }
        serverShows("Alice's reaction") { last.reactions.isNotEmpty() }
        // A page landing meanwhile (older history above) may move the bubble: rows off screen are not composed.
        val chip = reactionChipStays("Сообщение 60.")
        compose.onNode(chip).performTouchInput { longClick() }
        compose.waitShown(hasText("Alice", substring = true) and hasClickAction())
        compose.onNode(hasText(StringResources.localized("Закрыть")) and hasClickAction()).performClick()
        compose.waitInRealTime("the sheet closed") { compose.onAllNodes(hasText("Alice", substring = true)).fetchSemanticsNodes().isEmpty() }
        compose.onNode(chip).performClick()
        serverShows("the reaction taken back") { last.reactions.isEmpty() }
    }

    /** Bob's reaction shows as it comes, and in the thread reopened at once. */
    @Test
    fun anotherOnesReactionShowsAndStays() {
        openChat()
        synchronized(server.state) {
            val last = server.state.conv(convId).messages.last()
            last.reactions[bobId] = server.state.emojis.values.first { it.shortcode == "heart" }.id
            server.realtime.reactions(server.state.conv(convId), last, bobId, last.reactions[bobId])
        }
        reactionChipStays("Сообщение 60.")
    }

    /** The reaction chip under [text] shows, and again in the thread reopened at once (from its stored page). */
    private fun reactionChipStays(text: String): SemanticsMatcher {
        scrollTo(text)
        val chip = hasText(" 1", substring = true) and hasClickAction() and hasParent(bubble(text))
        compose.waitShown(chip)
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        openChat()
        compose.waitShown(chip)
        return chip
    }

    /** E14 beside a reload: the latest page, asked for before the reaction and applied after its answer, keeps the chip. */
    @Test
    fun aReactionOutlivesAPageAskedForBeforeIt() {
        openChat()
        val component = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
        // The app's database is held, so the reloaded page waits to be stored until the reaction is answered.
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        val holder = thread { component.databaseProvider.get().runInTransaction { held.countDown(); release.await() } }
        held.await()
        // The page also carries an edit that no realtime event told of: it shows when the page lands.
        synchronized(server.state) { server.state.conv(convId).messages.single { it.content == "Сообщение 59." }.content = "Сообщение 59, исправлено." }
        component.conversationPageCacheProvider.get().invalidate(convId)
        // The reload asks at once; the stand-in answers within the second (a slower answer would carry the reaction).
        val asked = System.currentTimeMillis() + 1000
        compose.waitInRealTime("a second passed") { System.currentTimeMillis() > asked }
        val last = server.state.conv(convId).messages.last()
        compose.onNode(bubble("Сообщение 60.")).performTouchInput { doubleClick() }
        serverShows("Alice's reaction") { last.reactions.isNotEmpty() }
        val chip = hasText(" 1", substring = true) and hasClickAction() and hasParent(bubble("Сообщение 60."))
        compose.waitShown(chip)
        release.countDown()
        holder.join()
        compose.waitShown(bubble("Сообщение 59, исправлено."))
        compose.onNode(chip).assertExists()
    }

    /** Alice votes in Bob's poll, sees the count, and takes the vote back. */
    @Test
    fun aPollIsVotedAndTheVoteRetracted() {
        openChat()
        val poll = bobWrites("Куда идём?") { it.type = "poll"; it.poll = PollCardDto("Куда идём?", listOf("В кино", "В парк")) }
        scrollTo("Куда идём?")
        compose.onNode(hasText("В парк") and hasClickAction()).performClick()
        serverShows("Alice's vote") { poll.votes.values.singleOrNull() == listOf(1) }
        compose.waitShown(hasText("✓ В парк · 1"))
        compose.onNode(hasText(StringResources.localized("Отменить")) and hasClickAction()).performClick()
        serverShows("the vote taken back") { poll.votes.isEmpty() }
    }

    /** Alice ticks an item of Bob's to-do list and adds one. */
    @Test
    fun aTodoItemIsTickedAndOneAdded() {
        openChat()
        val todo = bobWrites("Покупки") {
            it.type = "todo"; it.todo = TodoCardDto("Покупки", listOf(TodoItemDto(1, "Хлеб")), othersCanComplete = true, othersCanAppend = true)
        }
        scrollTo("Покупки")
        compose.onNode(hasText("☐ Хлеб")).performClick()
        serverShows("the item ticked") { todo.done[1] != null }
        compose.waitShown(hasText("☑ Хлеб"))
        compose.onNode(hasSetTextAction() and hasAnyAncestor(bubble("Покупки"))).performTextInput("Молоко")
        compose.onNode(hasText("+") and hasClickAction()).performClick()
        serverShows("the item added") { todo.todo!!.items.map { it.text } == listOf("Хлеб", "Молоко") }
        compose.waitShown(hasText("☐ Молоко"))
    }

    /** A tap on the pinned bar loads the history around the pinned message and shows it. */
    @Test
    fun thePinnedBarJumpsIntoHistory() {
        openChat()
        val pin = hasText("Сообщение 3.") and hasClickAction() and !hasAnyAncestor(bubble())
        compose.waitShown(pin)
        compose.onNode(pin).performClick()
        compose.waitShown(bubble("Сообщение 3."))
    }

    /** A quote of a message gone from the history: the jump says so. */
    @Test
    fun aJumpToAMessageNoLongerInHistorySaysSo() {
        val gone = synchronized(server.state) { server.state.conv(convId).messages[4].also { it.deleted = true } }
        bobWrites("Про пятое") { it.replyTo = gone.id }
        openChat()
        scrollTo("Про пятое")
        val quote = hasText("↩ ") and hasClickAction() and hasAnyAncestor(bubble("Про пятое"))
        compose.onNode(quote).performClick()
        compose.waitShown(hasText(StringResources.localized("Сообщение удалено")))
    }

    /** A bot's callback button shows the bot's answer as a toast; its URL button opens the link. */
    @Test
    fun aBotsInlineButtonsAnswerAndOpen() {
        openChat()
        val bob = synchronized(server.state) { server.state.user(bobId).also { it.botOwnerId = it.id } }
        bobWrites("Выбирайте") {
            it.markup = ReplyMarkupDto(listOf(listOf(InlineKeyboardButtonDto("Да", callbackData = "yes"), InlineKeyboardButtonDto("Сайт", url = "https://example.org/a"))))
        }
        // Bob's bot answers the press it is handed.
        val answering = thread {
            synchronized(server.state) {
                val end = System.currentTimeMillis() + 20_000
                while (bob.botUpdates.none { "callback_query" in it.second } && System.currentTimeMillis() < end) (server.state as Object).wait(100)
                val id = bob.botUpdates.firstOrNull { "callback_query" in it.second }?.second?.let { Regex("\"id\":(\\d+)").find(it)!!.groupValues[1].toLong() }
                if (id != null) { server.state.callbackAnswers[id] = "Принято: yes" to false; (server.state as Object).notifyAll() }
            }
        }
        scrollTo("Выбирайте")
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(bubble())).performScrollToNode(hasText("Сайт", substring = true))
        compose.onNode(hasText("Да") and hasClickAction()).performClick()
        compose.waitShown(hasText("Принято: yes"))
        answering.join()
        compose.onNode(hasText("Сайт", substring = true) and hasClickAction()).performClick()
        compose.activityRule.scenario.onActivity {
            val opened = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to "https://example.org/a", opened.action to opened.dataString)
        }
    }

    /** The server's preview of a link in a message shows as a card; a tap opens the link. */
    @Test
    fun aLinksPreviewCardShowsAndOpens() {
        openChat()
        val link = "https://messenger.example/invite/abc"
        bobWrites("Смотри $link")
        val card = hasText("Приглашение в MiraFen") and hasClickAction()
        scrollTo("Смотри $link")
        compose.waitShown(card)
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(bubble())).performScrollToNode(card)
        compose.onNode(card).performClick()
        compose.activityRule.scenario.onActivity {
            val opened = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to link, opened.action to opened.dataString)
        }
    }

    /** The attach menu's poll form; with no question the code's own message shows and nothing goes out. */
    @Test
    fun aPollIsCreatedButNotWithoutAQuestion() {
        openChat()
        val refusal = hasText(StringResources.localized("Нужны вопрос и минимум два варианта"))
        val send = hasText(StringResources.localized("Отправить")) and hasClickAction() and hasAnyAncestor(isDialog())
        repeat(2) { round ->
            compose.onNode(hasTestTag("chat-attach")).performClick()
            compose.waitShown(hasText(StringResources.localized("Опрос")) and hasClickAction())
            compose.onNode(hasText(StringResources.localized("Опрос")) and hasClickAction()).performClick()
            compose.waitShown(send)
            if (round == 1) {
                val fields = compose.onAllNodes(hasSetTextAction() and hasAnyAncestor(isDialog()))
                listOf("Куда идём?", "В кино", "В парк").forEachIndexed { i, text -> fields[i].performTextInput(text) }
            }
            compose.onNode(send).performClick()
            compose.waitInRealTime("the form closed") { compose.onAllNodes(send).fetchSemanticsNodes().isEmpty() }
            if (round == 0) compose.waitShown(refusal)
        }
        serverShows("the poll") { server.state.conv(convId).messages.singleOrNull { it.type == "poll" }?.poll?.options == listOf("В кино", "В парк") }
    }

    /** The attach menu's to-do form; the list goes out with its items, and its card shows in the thread. */
    @Test
    fun aTodoListIsCreated() {
        openChat()
        compose.onNode(hasTestTag("chat-attach")).performClick()
        compose.waitShown(hasText(StringResources.localized("Список дел")) and hasClickAction())
        compose.onNode(hasText(StringResources.localized("Список дел")) and hasClickAction()).performClick()
        val fields = hasSetTextAction() and hasAnyAncestor(isDialog())
        compose.waitShown(fields)
        compose.onAllNodes(fields)[0].performTextInput("Поход")
        compose.onAllNodes(fields)[1].performTextInput("Палатка\nКотелок")
        // The first switch is "Другие отмечают": others may tick, not add.
        compose.onAllNodes(isToggleable() and hasAnyAncestor(isDialog()))[0].performClick()
        compose.onNode(hasText(StringResources.localized("Отправить")) and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        serverShows("the list") {
            server.state.conv(convId).messages.singleOrNull { it.type == "todo" }?.todo
                ?.let { it.items.map { i -> i.text } == listOf("Палатка", "Котелок") && it.othersCanComplete && !it.othersCanAppend } == true
        }
        // The thread may have opened at its "new messages" divider, above the card.
        scrollTo("☐ Котелок")
    }

    /** A tap on one's own message in a group shows who has read it and who has not. */
    @Test
    fun whoReadMyMessageInAGroup() {
        val row = hasText("Клуб") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)
        compose.waitShown(row)
        compose.onNode(row).performClick()
        compose.waitShown(bubble("Встречаемся в шесть"))
        compose.onNode(bubble("Встречаемся в шесть")).performClick()
        compose.mainClock.advanceTimeBy(500) // a single tap waits out the double tap
        val titles = listOf(StringResources.pick("Прочитали 1", "Read by 1"), StringResources.pick("Не прочитали 1", "Not read by 1"))
        listOf(titles[0], "Bob", titles[1], "Carol").forEach { compose.waitShown(hasText(it)) }
    }

    /** The play button of Bob's voice message starts the app's player; the mini player's speed goes 1× → 1.5× → 2×. */
    @Test
    fun aVoiceMessagePlaysInTheMiniPlayerAndItsSpeedCycles() {
        openChat()
        val url = bobSendsVoice("voice.wav")
        scrollTo("voice.wav")
        compose.onNode(hasContentDescription(StringResources.localized("Воспроизвести")) and hasAnyAncestor(bubble("voice.wav")), useUnmergedTree = true).performClick()
        // standin.ReleaseLastApp releases this app's player before the next test.
        val player = compose.activity.audioPlayer
        compose.waitInRealTime("the voice message loaded") { player.currentUrl.value == url && player.player.playWhenReady }
        compose.waitShown(hasText(StringResources.localized("Голосовое")))
        for ((from, to) in listOf("1×" to 1.5f, "1.5×" to 2f)) {
            compose.onNode(hasText(from) and hasClickAction()).performClick()
            compose.waitShown(hasText(if (to == 2f) "2×" else "1.5×") and hasClickAction())
            assertEquals(to, player.player.playbackParameters.speed)
        }
    }

    /** Bob sends a second of silence as a voice message; the file's address. */
    private fun bobSendsVoice(name: String): String {
        val wav = ByteArrayOutputStream().also { out ->
            val format = AudioFormat(8000f, 16, 1, true, false)
            AudioSystem.write(AudioInputStream(ByteArray(16000).inputStream(), format, 8000), AudioFileFormat.Type.WAVE, out)
        }.toByteArray()
        val url = synchronized(server.state) { Extras.store(server.state, server.state.user(bobId), Part("attachments[]", name, "audio/wav", wav), convId) }
        bobWrites("") { it.attachments = listOf(AttachmentDto(url.substringAfterLast("/media/").substringBefore('/'), "audio", url, name, wav.size.toLong(), "audio/wav", isVoice = true)) }
        return url
    }

    /** A link to a video the server holds: the card's chip has the server download it, then plays its copy. */
    @Test
    fun aLinkedVideoIsDownloadedThenWatched() {
        openChat()
        val link = synchronized(server.state) {
            Extras.store(server.state, server.state.user(bobId), Part("video", "clip.mp4", "video/mp4", ByteArray(2048) { it.toByte() }), convId)
        }
        bobWrites("Видео $link")
        scrollTo("Видео $link")
        val chip = hasClickAction() and hasAnyAncestor(hasText("clip.mp4") and hasClickAction())
        compose.waitShown(chip)
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(bubble())).performScrollToNode(chip)
        compose.onNode(chip).performClick()
        serverShows("the download done") { server.state.downloads.values.singleOrNull()?.status == "completed" }
        val copy = server.state.downloads.values.single().fileUrl
        // Done: "watch" and "save" chips (the chip asks the server every 3 s, time the test lets pass).
        compose.waitInRealTime("the watch chip") { compose.mainClock.advanceTimeBy(500); compose.onAllNodes(chip).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(chip)[0].performClick()
        compose.waitInRealTime("the copy in the player") { playerViews().any { it.player?.currentMediaItem?.localConfiguration?.uri?.toString() == copy } }
    }

}
