/*
 * Drives a group's, a channel's and a private chat's info screens through Compose semantics under
 * Robolectric, against a StandInServer started in-process. The seeding rule creates the users and
 * conversations over the app's own API before the compose rule launches MainActivity. Each test
 * then opens a chat's info from the list, acts on the screen, and checks the outcome through the
 * API or by reading the server's state directly. Waits poll in real time, because the server
 * answers on its own threads while the UI runs on Robolectric's main looper.
 */
package app.chat.ui4

import standin.signUp
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.AddMemberRequest
import com.mirafen.data.remote.dto.CreateConversationRequest
import com.mirafen.data.remote.dto.CreateGroupRequest
import com.mirafen.data.remote.dto.CreatePrivateRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import standin.server.Conversations
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** A group's info screen, opened from its thread's header, as its owner sees and edits it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ConversationInfoTest {
    /**
     * A thread-safe list, because the server's log callback may append from its own threads while
     * the test thread also uses it.
     */
    private val log = CopyOnWriteArrayList<String>()
    /**
     * Assigned in the seeding rule's before and stopped in its after, so it exists for the whole
     * of each test.
     */
    private lateinit var server: StandInServer
    /**
     * A getter, so every use fetches the application's generated component and casts it to reach
     * its providers.
     */
    private val component get() = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
    private val api get() = component.apiProvider.get()
    /**
     * Filled in by the seeding rule; all of these stay 0 until it has run.
     */
    private var convId = 0L
    private var channelId = 0L
    private var privateId = 0L
    private var bob = 0L

    /**
     * Before MainActivity starts: Alice makes the group "Походы" with Bob, the channel "Новости" (Bob
     * joined, then banned) and a private chat with Bob; Carol exists; Alice's token is stored.
     */
    private val seeded = object : ExternalResource() {
        // runBlocking makes every seeding request finish before the compose rule starts the
        // activity. The order of saveToken calls decides which user each following request is made
        // as.
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val api = component.apiProvider.get()
            // Saves the new user's token, so the requests after it act as that user until another
            // token is saved.
            suspend fun signUp(email: String, name: String): Long {
                val auth = api.signUp(log, email, name)
                component.tokenStoreProvider.get().saveToken(auth.token!!)
                return auth.user!!.id
            }
            // Carol's token is saved here but replaced at once by Alice's. Carol is left as a user
            // who belongs to none of the chats.
            signUp("carol@example.org", "Carol")
            // Alice's token is kept so it can be restored after Bob's sign-up.
            val alice = api.signUp(log, "alice@example.org", "Alice").token!!
            component.tokenStoreProvider.get().saveToken(alice)
            // Created as Alice, so she owns the channel.
            channelId = api.createDirectConversation(CreateConversationRequest("Новости", null, "channel", "public", "alicenews")).conversation!!.id
            // Bob's token is now stored, so the joinChat below is Bob joining the channel.
            bob = signUp("bob@example.org", "Bob")
            api.joinChat(channelId)
            // Alice again, so she removes Bob from her channel; aBannedSubscriberIsUnbanned relies
            // on Bob being listed as banned afterwards.
            component.tokenStoreProvider.get().saveToken(alice)
            api.removeMember(channelId, bob)
            privateId = api.createOrGetPrivate(CreatePrivateRequest(bob)).conversation!!.id
            // The group is made last, with Alice as owner and Bob as its one other member, which
            // is why the screen reads "Участники · 2".
            convId = api.createGroup(CreateGroupRequest("Походы", "Горные маршруты", listOf(bob))).conversation!!.id
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * seeded is the outer rule, so the server and its data exist before the activity launches, and
     * the activity is torn down before the server stops.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)

    /** Waits in real time: the stand-in answers on its own threads. */
    private fun waitFor(text: String) {
        // The same 15-second deadline as waitUntil.
        val end = System.currentTimeMillis() + 15_000
        // Counts nodes whose text or editable text matches exactly; fetching fails nothing when
        // there are none.
        while (compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()) {
            // At the deadline this throws, and the message carries the semantics tree printed down
            // to depth 30 to show what was on screen instead.
            check(System.currentTimeMillis() < end) { "'$text' not shown in 15 s:\n" + compose.onAllNodes(isRoot()).printToString(30) }
            Thread.sleep(50)
            // Lets Compose recompose with whatever the server has answered in the meantime.
            compose.waitForIdle()
        }
    }

    /** The chat list, then the chat's thread, then its header. */
    private fun openInfo(name: String = "Походы") {
        waitFor(name)
        // onFirst, because onNode fails when a matcher finds more than one node, and a chat's name
        // can be shown more than once.
        compose.onAllNodes(hasText(name)).onFirst().performClick()
        waitUntil("the thread is open") { compose.onAllNodes(hasTestTag("chat-header")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasTestTag("chat-header")).performClick()
        // The appearance of "Создан" is taken as the sign that the info screen has loaded.
        waitFor("Создан")
    }

    /**
     * Reads the conversation straight from the server as the stored user (Alice), bypassing the
     * UI, so tests can check what the screen actually saved.
     */
    private fun info(id: Long = convId) = runBlocking { api.getConversationInfo(id, "", null, "") }

    /** Waits in real time until [check] holds on the stand-in. */
    private fun waitUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            // With two arguments this resolves to the standard library's check, since the
            // parameter takes none. It throws IllegalStateException once the deadline has passed.
            check(System.currentTimeMillis() < end) { "$what: not so in 15 s" }
            Thread.sleep(100)
            // The main looper's clock moves on too, so the searches' debounce runs out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.waitForIdle()
        }
    }

    /** Opens the menu of [name]'s member row and picks [item]. */
    private fun memberMenu(name: String, item: String) {
        // The row has to be scrolled into view first, or the lazy list may not have composed it.
        scrollTo(hasText(name))
        // hasParent needs the "Роль" button's direct parent to carry the member's name, which
        // picks that one row's button.
        compose.onNode(hasContentDescription("Роль") and hasParent(hasText(name))).performClick()
        // The item is found by exact text, so it must be the only node with that label while the
        // menu is open.
        compose.onNode(hasText(item)).performClick()
    }

    /** Scrolls the info list to a node matching [matcher]; fails if there is none. */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.onNode(hasTestTag("conversation-info")).performScrollToNode(matcher)

    @Test
    fun theInfoScreenShowsTheGroupsCardAndMembers() {
        openInfo()
        // An exact match, so only a node whose whole text is "П", the group name's first letter,
        // satisfies it.
        scrollTo(hasText("П"))
        scrollTo(hasText("Горные маршруты"))
        // The link is built from the seeded id, so it differs from run to run.
        scrollTo(hasText("https://messenger.example/c/$convId"))
        scrollTo(hasText("Участники · 2"))
        scrollTo(hasText("Alice"))
        // substring, because the owner's row carries more text than the role alone.
        scrollTo(hasText("Владелец", substring = true))
        scrollTo(hasText("Bob"))
    }

    @Test
    fun theOwnerRenamesTheGroupAndEditsItsDescriptionAndPinning() {
        openInfo()
        // Read before toggling, so the expectation is the inverse of whatever the server held, not
        // a fixed value.
        val pinning = info().membersCanPin
        // The editable field that still holds the current name, told apart from any plain text
        // showing the same words.
        val name = hasSetTextAction() and hasText("Походы")
        scrollTo(name)
        compose.onNode(name).performTextClearance()
        // Once cleared, the field is found by its label "Название", because the old name no longer
        // matches.
        compose.onNode(hasSetTextAction() and hasText("Название")).performTextInput("Горы")
        val description = hasSetTextAction() and hasText("Горные маршруты")
        compose.onNode(description).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText("Описание")).performTextInput("Вершины")
        scrollTo(hasText("Участники могут закреплять"))
        // The policy's switch comes first, pinning's last.
        compose.onAllNodes(isToggleable()).onLast().performClick()
        save()
        val saved = info()
        // All three are compared as one list, so a failure shows every saved value at once.
        assertEquals(listOf("Горы", "Вершины", !pinning), listOf(saved.name, saved.description, saved.membersCanPin))
    }

    private fun save() {
        scrollTo(hasText("Сохранить"))
        compose.onNode(hasText("Сохранить")).performClick()
        // The "Сохранено" notice is the sign that the server has answered the save.
        waitFor("Сохранено")
    }

    @Test
    fun theGroupsAvatarIsSetThenRemoved() {
        openInfo()
        scrollTo(hasText("Изменить аватар"))
        // Starts the image picker for a result; Robolectric records the intent instead of
        // launching anything.
        compose.onNode(hasText("Изменить аватар")).performClick()
        compose.waitForIdle()
        val file = File(ApplicationProvider.getApplicationContext<MiraFen>().cacheDir, "avatar.png")
        // A 4×4 PNG in the app's cache stands for the picked image.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shadow = shadowOf(compose.activity)
        // Answers the recorded picker request with RESULT_OK and the file's URI, as a gallery
        // would.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        save()
        // Polls the server until the group has an avatar, so the upload is known to have finished.
        waitUntil("the avatar is saved") { info().avatar != null }
        // The info reloads after the save.
        waitUntil("the saved avatar is shown") { runCatching { scrollTo(hasText("Убрать аватар")) }.isSuccess }
        compose.onNode(hasText("Убрать аватар")).performClick()
        // Only the server's state is checked; no save is pressed after "Убрать аватар".
        waitUntil("the avatar is removed") { info().avatar == null }
    }

    @Test
    fun thePublicChannelIsMadePrivate() {
        openInfo("Новости")
        scrollTo(hasText("Приватный"))
        // Picks the private visibility option, which only takes effect on save.
        compose.onNode(hasText("Приватный")).performClick()
        save()
        // Read back from the server as the string "private".
        assertEquals("private", info(channelId).visibility)
    }

    @Test
    fun moreMembersLoadAfterTheFirstPage() {
        // Fifty more people join: the first page (50) ends before the last two of the 52.
        runBlocking {
            (1..50).forEach { n ->
                val user = api.signUp(log, "m$n@example.org", "Гость %02d".format(n)).user!!.id
                // Added as Alice, whose token is the last one the seeding saved.
                api.addMembers(convId, AddMemberRequest(user))
            }
        }
        openInfo()
        scrollTo(hasText("Показать ещё"))
        // Before "Показать ещё" is pressed, no composed node may show the last guest.
        assertEquals(0, compose.onAllNodes(hasText("Гость 50")).fetchSemanticsNodes().size)
        compose.onNode(hasText("Показать ещё")).performClick()
        // scrollTo throws until the second page is in the list, so runCatching turns it into a
        // poll.
        waitUntil("the second page is listed") { runCatching { scrollTo(hasText("Гость 50")) }.isSuccess }
    }

    @Test
    fun membersAreSearchedByName() {
        openInfo()
        scrollTo(hasText("Поиск по имени"))
        // A search for "Bo" should leave only Bob's row.
        compose.onNode(hasSetTextAction() and hasText("Поиск по имени")).performTextInput("Bo")
        // The owner's row leaves the list; Bob's stays.
        waitUntil("only Bob is listed") { compose.onAllNodes(hasText("Владелец", substring = true)).fetchSemanticsNodes().isEmpty() }
        scrollTo(hasText("Bob"))
    }

    @Test
    fun theOwnerAddsAMemberByName() {
        openInfo()
        scrollTo(hasText("Добавить по имени…"))
        compose.onNode(hasSetTextAction() and hasText("Добавить по имени…")).performTextInput("Carol")
        // "Добавить" is an exact match, so the field's label "Добавить по имени…" does not count,
        // only the result's add button.
        waitUntil("Carol is found") { compose.onAllNodes(hasText("Добавить")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Добавить")).performClick()
        // Checks the server's member list rather than the screen.
        waitUntil("Carol is a member") { info().members.any { it.name == "Carol" } }
    }

    @Test
    fun theOwnerRemovesAMember() {
        openInfo()
        memberMenu("Bob", "Убрать")
        waitFor("Убрать Bob из группы?")
        // Several nodes may read exactly "Убрать" while the dialog is open; the first is clicked.
        compose.onAllNodes(hasText("Убрать")).onFirst().performClick()
        waitUntil("Bob removed") { info().members.none { it.name == "Bob" } }
    }

    @Test
    fun theOwnerMakesAMemberAdmin() {
        openInfo()
        memberMenu("Bob", "Роль: Админ")
        // first throws if Bob is no longer a member, which fails the test instead of letting the
        // wait run out.
        waitUntil("Bob is admin") { info().members.first { it.name == "Bob" }.role == "admin" }
    }

    @Test
    fun theOwnerHandsOverOwnership() {
        openInfo()
        memberMenu("Bob", "Передать владение")
        // The confirmation step, found by its exact label "Подтверждение".
        compose.onNode(hasText("Подтверждение")).performClick()
        waitUntil("Bob owns the group") { info().owner?.id == bob }
    }

    @Test
    fun theChannelsOwnerSeesItsStatistics() {
        openInfo("Новости")
        // The statistics load after the info; Alice alone is left in it, joined today. The card
        // writes them in the device's language (English here).
        waitUntil("the statistics show") { runCatching { scrollTo(hasText("Joined in 7 days: 1")) }.isSuccess }
        // No messages were posted in the channel, so its view count is 0.
        scrollTo(hasText("Views in 7 days: 0"))
    }

    @Test
    fun aBannedSubscriberIsUnbanned() {
        openInfo("Новости")
        scrollTo(hasText("Заблокированные"))
        scrollTo(hasText("Разбанить"))
        compose.onNode(hasText("Разбанить")).performClick()
        // Polls the server's ban list until Bob's entry is gone.
        waitUntil("the ban list is empty") { runBlocking { api.getConversationBans(channelId, null, 50) }.bans.isEmpty() }
    }

    @Test
    fun forwardingIsForbiddenAndTheAutoDeleteTimerSet() {
        openInfo()
        scrollTo(hasText("1 день"))
        compose.onNode(hasText("1 день")).performClick()
        // 86400 seconds is 24 × 60 × 60, the "1 день" option.
        waitUntil("the timer is a day") { info().historyTtl == 86400 }
        // The first switch of the list is the policy's.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        // The server's flag, set by the switch above.
        waitUntil("forwarding is forbidden") { info().noforwards }
    }

    @Test
    fun theChatIsMutedUntilTheMorningThenUntilAPickedDay() {
        openInfo()
        // Alice is the group's owner, so this is her user id.
        val alice = info().owner!!.id
        // Reads Alice's member record straight from the server's state; mutedUntil is an ISO
        // instant string, null while not muted.
        fun mutedUntil() = server.state.conv(convId).members[alice]?.mutedUntil?.let { Instant.parse(it) }
        fun mute(item: String) {
            scrollTo(hasText("Уведомления"))
            compose.onNode(hasText("Уведомления")).performClick()
            compose.onNode(hasText(item)).performClick()
        }
        mute("До утра")
        waitUntil("muted") { mutedUntil() != null }
        // "До утра" is expected to mean 8:00 in the device's time zone.
        assertEquals(LocalTime.of(8, 0), mutedUntil()!!.atZone(ZoneId.systemDefault()).toLocalTime())
        mute("До даты")
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from 0, so 0 is January, matching month 1 in the LocalDate
        // below.
        picker.updateDate(2030, 0, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The expected instant is the picked day's start in the device's time zone.
        val day = LocalDate.of(2030, 1, 15).atStartOfDay(ZoneId.systemDefault()).toInstant()
        waitUntil("muted until the day") { mutedUntil() == day }
    }

    @Test
    fun theOtherPersonOfAPrivateChatIsBlocked() {
        // A private chat is listed under the other person's name.
        openInfo("Bob")
        scrollTo(hasText("Заблокировать"))
        compose.onNode(hasText("Заблокировать")).performClick()
        waitUntil("Bob is blocked") { info(privateId).blocked }
        // Once blocked, the button turns into "Разблокировать".
        waitFor("Разблокировать")
        compose.onNode(hasText("Разблокировать")).performClick()
        waitUntil("Bob is unblocked") { !info(privateId).blocked }
    }

    @Test
    fun theOwnerBansASubscriber() {
        // Joins Carol to the channel inside the server's state directly, with no API call. The
        // lock on the state guards it against the server's own threads.
        val carol = synchronized(server.state) {
            server.state.users.values.single { it.name == "Carol" }.also { Conversations.join(server.state, server.state.conv(channelId), it) }
        }
        openInfo("Новости")
        memberMenu("Carol", "Заблокировать")
        waitFor("Заблокировать Carol в канале?")
        // The title "Заблокировать Carol в канале?" is not an exact match; of the nodes reading
        // "Заблокировать", the last is the dialog's confirm button.
        compose.onAllNodes(hasText("Заблокировать")).onLast().performClick()
        waitUntil("Carol is banned") { runBlocking { api.getConversationBans(channelId, null, 50) }.bans.any { it.userId == carol.id } }
    }

    @Test
    fun theChannelIsDeletedAfterItsConfirmation() {
        openInfo("Новости")
        scrollTo(hasText("Удалить канал"))
        compose.onNode(hasText("Удалить канал")).performClick()
        // The dialog's button repeats the label, below the screen's.
        waitUntil("the confirmation") { compose.onAllNodes(hasText("Удалить канал")).fetchSemanticsNodes().size >= 2 }
        // Before confirming, the channel must still exist, so the deletion is known to come from
        // the confirm button and not from the first tap.
        assertEquals(true, channelId in server.state.conversations)
        compose.onAllNodes(hasText("Удалить канал")).onLast().performClick()
        waitUntil("the channel is gone") { channelId !in server.state.conversations }
    }

    @Test
    fun anInviteLinkIsCreatedCopiedRevokedAndReplaced() {
        openInfo()
        // Lists the group's invite links through the API as Alice.
        fun links() = runBlocking { api.getInviteLinks(convId) }.links
        scrollTo(hasText("Лимит использований"))
        compose.onNode(hasSetTextAction() and hasText("Лимит использований")).performTextInput("5")
        compose.onNode(hasSetTextAction() and hasText("Срок (дней)")).performTextInput("7")
        compose.onNode(hasText("Создать ссылку")).performClick()
        // singleOrNull requires exactly one link, created with the limit of 5 uses and an expiry
        // from the 7 days typed above.
        waitUntil("a link with a limit and an expiry") { links().singleOrNull()?.let { it.maxUses == 5 && it.expiresAt != null } == true }
        scrollTo(hasText("Скопировать"))
        compose.onNode(hasText("Скопировать")).performClick()
        val clipboard = ApplicationProvider.getApplicationContext<MiraFen>().getSystemService(ClipboardManager::class.java)!!
        // The clipboard's first item must hold the link's URL exactly.
        assertEquals(links().single().url, clipboard.primaryClip?.getItemAt(0)?.text?.toString())
        compose.onNode(hasText("Отозвать")).performClick()
        // The revoked link stays in the server's list, so there is still exactly one.
        waitUntil("the link is revoked") { links().single().revokedAt != null }
        compose.onNode(hasText("Заменить")).performClick()
        // After "Заменить", exactly one link is not revoked.
        waitUntil("a fresh link replaces it") { links().count { it.revokedAt == null } == 1 }
        // The list shows the fresh link beside the revoked one.
        waitUntil("the fresh link is listed") { compose.onAllNodes(hasText("Отозвать")).fetchSemanticsNodes().size == 1 }
    }
}
