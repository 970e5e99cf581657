/*
 * Robolectric UI tests for emoji sets and bots that drive MainActivity through the Compose test
 * rule and check the results in the StandInServer's state. A RuleChain starts the server and signs
 * the seeded user in before the activity launches, and it stops the server once the activity is
 * torn down. Each test opens the settings screen from the chat list's menu and then uses the
 * waitFor, type and click helpers. Those helpers first wait for a node to show and only then act
 * on it, so they can keep up with async screens. Some tests write users, sets and emojis straight
 * into server.state before the UI loads, then check the result in the server state or on screen.
 */
package app.emoji

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.hasTestTag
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
import standin.signInAs
import standin.server.Emoji
import standin.server.EmojiSet
import standin.server.StandInServer
import standin.server.User
import standin.waitShown
import android.app.Activity
import android.content.ClipboardManager
import androidx.compose.ui.test.onFirst
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** Emoji sets and bots, made from the settings screen by a signed-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class EmojiPacksAndBotsTest {
    /**
     * Collects every line the server logs; signInAs receives it in before() together with the
     * server's log callback.
     */
    private val log = CopyOnWriteArrayList<String>()
    /**
     * Set only in seeded.before(), so any read before the rule runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var server: StandInServer

    /** Before MainActivity starts: Alice signs up and her token is stored. */
    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            // Reaches the app's Dagger component through the application instance; the cast fails
            // if the generated component is of another type.
            val component = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
            component.signInAs(log, "alice@example.org", "Alice")
            // runBlocking returns its last expression, and this Unit makes before() return Unit as
            // the override requires.
            Unit
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * seeded is the outer rule, so the server runs and the token is stored before the activity
     * starts, and the server stops only after the activity has finished.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)

    private fun <T> eventually(what: String, value: () -> T?): T = compose.eventually(what, value)
    /**
     * The field flag picks between nodes that do and do not have a set-text action, so a field's
     * label is not confused with a button or plain text of the same words. It returns the first
     * match once at least one exists.
     */
    private fun waitFor(text: String, field: Boolean = false) = eventually("'$text' shown") {
        compose.onAllNodes(hasText(text) and if (field) hasSetTextAction() else !hasSetTextAction()).fetchSemanticsNodes().firstOrNull() }
    /** The first field of that label: the create form's stands above each own set's rename field. */
    private fun type(field: String, text: String) { waitFor(field, true); compose.onAllNodes(hasText(field) and hasSetTextAction()).onFirst().performTextInput(text) }
    /**
     * The text must match exactly one node without a set-text action, because onNode fails its
     * action when several nodes match.
     */
    private fun click(text: String) {
        waitFor(text)
        // A dialog's buttons have nothing to scroll.
        compose.onNode(hasText(text) and !hasSetTextAction()).apply { runCatching { performScrollTo() } }.performClick()
    }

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
        // Only non-system, active sets count, so the server must hold exactly one such set, titled
        // as typed.
        assertEquals(listOf("Коты"), server.state.emojiSets.values.filter { !it.system && it.active }.map { it.title })
    }

    private fun createBot(): String {
        openSettingsLink("Мои боты")
        type("Имя бота", "Helper")
        type("Имя пользователя", "helper_bot")
        // The availability message is matched as part of a field's semantics, so it must belong to
        // the username field and not be a separate text node.
        waitFor("Имя свободно", field = true)
        click("Создать бота")
        // The result is the first bot user's token; the wait lasts until the server holds a user
        // with a botOwnerId.
        return eventually("a bot on the stand-in") { server.state.users.values.firstOrNull { it.botOwnerId != null }?.botToken }
    }
    /**
     * Becomes null once the bot is marked deleted, which the deletion check at the end of the
     * token test waits for.
     */
    private val bot get() = server.state.users.values.firstOrNull { it.botOwnerId != null && !it.deleted }

    @Test
    fun aNewBotShowsItsToken() {
        // The token taken from the server has to appear as text on the screen.
        waitFor(createBot())
    }

    @Test
    fun myBotsChatOpens() {
        createBot()
        click("Чат")
        compose.waitShown(hasTestTag("chat-header") and hasText("Helper"))
    }

    @Test
    fun myBotGetsANewTokenAndIsDeleted() {
        val first = createBot()
        click("Новый токен")
        click("Выпустить")
        // This waits first for a token that differs from the first one and then for that new token
        // on screen.
        waitFor(eventually("a new token") { bot?.botToken?.takeIf { it != first } })
        click("Удалить")
        // The same label is on the screen's button and the dialog's confirm button, so click()
        // cannot tell them apart; the dialog ancestor picks the confirm button.
        compose.onNode(hasText("Удалить") and hasAnyAncestor(isDialog())).performClick()
        // A false condition becomes null through takeIf, so only true ends the wait; the same form
        // is used throughout.
        eventually("the bot deleted") { (bot == null).takeIf { it } }
    }

    @Test
    fun anEmojiIsAddedToMySetWithAPickedImageAndRemoved() {
        openSettingsLink("Наборы эмодзи")
        type("Название набора", "Коты")
        click("Создать набор")
        // Later waits read this object's emojis, so the checks follow its state on the server.
        val set = eventually("the set") { server.state.emojiSets.values.firstOrNull { !it.system } }
        type("shortcode", "cat")
        click("Выбрать картинку")
        val picture = File(ApplicationProvider.getApplicationContext<MiraFen>().cacheDir, "cat.png")
        // Writes a 4×4 PNG into the cache dir to serve as the picked image.
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shadow = shadowOf(compose.activity)
        // Robolectric hands the intent the app started for a result back with RESULT_OK and the
        // file's Uri, as an image picker would.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        click("Залить")
        eventually("the emoji on the server") { set.emojis.singleOrNull { it.shortcode == "cat" } }
        click("×")
        eventually("the emoji removed") { set.emojis.isEmpty().takeIf { it } }
    }

    @Test
    fun mySetIsRenamedAndDeleted() {
        openSettingsLink("Наборы эмодзи")
        type("Название набора", "Коты")
        click("Создать набор")
        val set = eventually("the set") { server.state.emojiSets.values.firstOrNull { !it.system } }
        // The set's card has its own title field, below the create form's.
        val cardTitle = eventually("the card") { compose.onAllNodes(hasText("Название набора") and hasSetTextAction()).takeIf { it.fetchSemanticsNodes().size == 2 } }[1]
        cardTitle.performTextClearance()
        cardTitle.performTextInput("Кошки")
        click("Переименовать")
        eventually("renamed") { (set.title == "Кошки").takeIf { it } }
        click("Удалить")
        eventually("deleted") { (!set.active).takeIf { it } }
    }

    @Test
    fun mySetsInstalledOnesOthersAndRecentEmojiAreListed() {
        val st = server.state
        val alice = st.users.values.first { it.name == "Alice" }
        val bob = User(st.newId("user"), "Bob").also { st.users[it.id] = it }
        // Each seeded set has one emoji with shortcode "e" plus the set id, and a slug made from
        // the lowercased title plus "_set", for example "Mine" gives mine_set.
        fun set(title: String, author: User, unicode: String) = EmojiSet(st.newId("set"), title, title.lowercase() + "_set", author.id).also { s ->
            Emoji(st.newId("emoji"), s.id, "e${s.id}", unicode, null).let { s.emojis += it; st.emojis[it.id] = it }
            st.emojiSets[s.id] = s
        }
        val mine = set("Mine", alice, "🐱")
        val dogs = set("Собаки", bob, "🐶")
        set("Птицы", bob, "🐦")
        // One foreign set is installed and its emoji is recent, while the other foreign set stays
        // uninstalled.
        alice.installedSets += dogs.id
        alice.recentEmoji += dogs.emojis[0].id
        openSettingsLink("Наборы эмодзи")
        listOf("Mine", "Собаки", "Птицы", "Недавние", "🐶").forEach { waitFor(it) }
        // Only the set not yet installed can be added; the installed one can be removed.
        assertEquals(1, compose.onAllNodes(hasText("Добавить набор")).fetchSemanticsNodes().size)
        assertEquals(1, compose.onAllNodes(hasText("Убрать")).fetchSemanticsNodes().size)
        // My set's link (listed first) is copied.
        compose.onAllNodes(hasText("Ссылка")).onFirst().performScrollTo().performClick()
        // The copied link is the server origin, then /e/, then the slug, here mine_set.
        assertEquals("${server.origin}/e/${mine.slug}", ApplicationProvider.getApplicationContext<MiraFen>()
            .getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun anEleventhOwnSetIsRefusedWithTheServersMessage() {
        val st = server.state
        val alice = st.users.values.first { it.name == "Alice" }
        // Ten own sets are written straight into state, so the form's create request is for an
        // eleventh.
        repeat(10) { EmojiSet(st.newId("set"), "Набор $it", "own_set_$it", alice.id).also { s -> st.emojiSets[s.id] = s } }
        openSettingsLink("Наборы эмодзи")
        type("Название набора", "Ещё один")
        click("Создать набор")
        waitFor("Можно создать не больше 10 наборов")
    }

    /** Bob's set "Собаки" (/e/dogs) with one emoji, on the stand-in. */
    private fun bobsDogs(): EmojiSet {
        val st = server.state
        val bob = User(st.newId("user"), "Bob").also { st.users[it.id] = it }
        return EmojiSet(st.newId("set"), "Собаки", "dogs", bob.id).also { s ->
            Emoji(st.newId("emoji"), s.id, "dog", "🐶", null).let { s.emojis += it; st.emojis[it.id] = it }
            st.emojiSets[s.id] = s
        }
    }

    @Test
    fun someoneElsesSetIsAddedFromItsLink() {
        val st = server.state
        val dogs = bobsDogs()
        waitFor("Min")
        // The view intent's path ends in the seeded set's slug, dogs, and handleIncomingIntent is
        // called on the running activity.
        compose.activityRule.scenario.onActivity { it.handleIncomingIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/e/dogs"))) }
        eventually("installed") { (dogs.id in st.users.values.first { it.name == "Alice" }.installedSets).takeIf { it } }
        waitFor("Набор добавлен")
    }

    @Test
    fun someoneElsesSetIsAddedReportedAndRemoved() {
        val st = server.state
        val dogs = bobsDogs()
        openSettingsLink("Наборы эмодзи")
        click("Добавить набор")
        eventually("installed") { (dogs.id in st.users.values.first { it.name == "Alice" }.installedSets).takeIf { it } }
        // The list reloads with the set among the installed ones, which can be removed again.
        waitFor("Убрать")
        click("Жалоба")
        type("Комментарий (необязательно)", "чужие картинки")
        click("Отправить жалобу")
        // The server stores the report as a pair; its second part joins the reason other with the
        // typed comment.
        assertEquals("other: чужие картинки", eventually("the report") { dogs.reports.firstOrNull()?.second })
        click("Убрать")
        // Removal is checked as the set id leaving the user's installedSets.
        eventually("removed") { (dogs.id !in st.users.values.first { it.name == "Alice" }.installedSets).takeIf { it } }
    }
}
