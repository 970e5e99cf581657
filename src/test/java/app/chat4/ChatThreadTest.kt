/*
 * Drives the chat list, one chat thread and its composer under Robolectric against a StandInServer
 * started in the same JVM. The seeding rule signs up Alice and Bob, opens a private chat with one
 * message from Bob, and creates Alice's channel and custom emoji set before the compose rule
 * launches MainActivity as Alice. Tests act through Compose semantics, through dialogs found by
 * Robolectric's shadows and through answered activity-for-result intents. They verify mostly by
 * polling server.state or the server's log in real time with awaitServer. SpeakingMicrophone
 * replaces MediaRecorder for the voice and video-note tests so a recording yields a file with a
 * duration.
 */
package app.chat4

import standin.bubble
import standin.reportInternet
import standin.signUp
import standin.waitShown
import standin.waitInRealTime
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.longClick
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import app.locale.StringResources.localized
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaMetadataRetriever
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.media.MediaRecorder
import java.time.LocalTime
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import app.locale.localizedString
import app.attachment3.AttachmentUtils
import java.io.File
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.CreatePrivateRequest
import com.mirafen.data.remote.dto.CreateEmojiSetRequest
import com.mirafen.data.remote.dto.CreateConversationRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer
import standin.server.EmojiSet
import standin.server.Emoji
import standin.server.Messages
import com.mirafen.data.remote.dto.AttachmentDto
import java.util.concurrent.CopyOnWriteArrayList

/** The chat list, a chat thread and its composer as a signed-in user sees them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatThreadTest {
    /**
     * Collects the server's log lines; tests search it for realtime subscriptions and
     * typing-activity events, and it is thread-safe because the server writes from its own
     * threads.
     */
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private var convId = 0L
    private var aliceId = 0L
    private var bobId = 0L
    /**
     * The custom emoji's id, used to recognise its attachment id "emoji-<id>" on a sent message.
     */
    private var catId = 0L

    /** Before MainActivity starts: Bob writes to Alice in a private chat, and Alice's token is stored. */
    private val seeded = object : ExternalResource() {
        // runBlocking finishes all seeding before the activity starts. Whichever token was saved
        // last decides who each request is made as.
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val app = ApplicationProvider.getApplicationContext<MiraFen>()
            val component = app.generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            val tokens = component.tokenStoreProvider.get()
            // Saves the new user's token and returns the id together with the token, so Alice's
            // token can be restored later.
            suspend fun signUp(email: String, name: String): Pair<Long, String> {
                val auth = api.signUp(log, email, name)
                tokens.saveToken(auth.token!!)
                return auth.user!!.id to auth.token!!
            }
            val (alice, aliceToken) = signUp("alice@example.org", "Alice")
            // Bob signs up last, so his token is stored: the private chat below is opened by Bob
            // with Alice, and the message is sent as Bob.
            bobId = signUp("bob@example.org", "Bob").first
            aliceId = alice
            convId = api.createOrGetPrivate(CreatePrivateRequest(alice)).conversation!!.id
            // A multipart send with the text and a client id.
            api.sendMessageMultipart(convId, listOf(MultipartBody.Part.createFormData("content", "Привет, Алиса"),
                MultipartBody.Part.createFormData("client_id", "seed-1")))
            // From here on, requests and the app act as Alice.
            tokens.saveToken(aliceToken)
            // Alice's channel "Объявления клуба", where she may post without her name.
            api.createDirectConversation(CreateConversationRequest("Объявления клуба", type = "channel"))
            // Alice's own emoji set "Коты" with one custom emoji, :cat:.
            val set = api.createEmojiSet(CreateEmojiSetRequest("Коты"))
            // A 4×4 PNG encoded in memory for the emoji's image.
            val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            // The emoji is uploaded with the shortcode "cat"; its id is kept for
            // aCustomEmojiPickedFromThePickerIsSent.
            catId = api.addEmoji(set.id, MultipartBody.Part.createFormData("shortcode", "cat"),
                MultipartBody.Part.createFormData("image", "cat.png", png.toRequestBody("image/png".toMediaType()))).emojiId
            // The draft store's DataStore outlives one test in this JVM; each starts without the chat's draft.
            component.draftStoreProvider.get().saveDraft(convId, "")
            // Turned off so every test starts with the same photo-quality setting.
            component.appSettingsProvider.get().setPhotoQualityOriginal(false)
            app.reportInternet()
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Seeding runs outside the compose rule, so the data exists before launch and the server stops
     * only after the activity is gone.
     */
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
        // A real-time poll of up to 15 seconds, because the server handles the send on its own
        // threads.
        while (sent().isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(50); compose.waitForIdle() }
        // Comparing lists also checks that exactly one such message exists.
        assertEquals(listOf(aliceId), sent().map { it.userId })
        // The bubble is looked up by the server's message id, so the thread must show the sent
        // message under that id.
        compose.waitShown(hasTestTag("message-${sent().single().id}") and hasAnyDescendant(hasText("Как дела?")))
    }

    @Test
    fun aMentionPickedFromTheSuggestionsGoesOutSilentlyAfterThePreview() {
        openChat()
        // "@" asks for the members; Bob's chip puts "@Bob " at the caret.
        compose.onNode(hasTestTag("chat-input")).performTextInput("**Жирный** @")
        compose.waitShown(hasTestTag("mention-$bobId"))
        compose.onNode(hasTestTag("mention-$bobId")).performClick()
        // The button is found by its content description, localised to the device's language.
        compose.onNodeWithContentDescription(localized("Предпросмотр разметки")).performClick()
        // substring, and without asterisks: the preview renders "**Жирный**" as bold text.
        compose.waitShown(hasTestTag("chat-md-preview") and hasText("Жирный @Bob", substring = true))
        // A long press on send opens its options menu.
        compose.onNode(hasTestTag("chat-send")).performTouchInput { longClick() }
        compose.onNodeWithText(localized("Отправить без звука")).performClick()
        val sent = awaitServer { server.state.conv(convId).messages.filter { it.content == "**Жирный** @Bob" } }
        // Exactly one message, mentioning only Bob and sent silently.
        assertEquals(listOf(listOf(bobId) to true), sent.map { it.mentions to it.silent })
    }

    @Test
    fun inAChannelTheSenderIsHidden() {
        // The send button's long press in a channel offers "Скрыть отправителя".
        compose.waitShown(hasText("Объявления клуба"))
        // Its row, not the chip of the same name above the list.
        compose.onNode(hasText("Объявления клуба") and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)).performClick()
        compose.waitShown(hasTestTag("chat-input"))
        compose.onNode(hasTestTag("chat-input")).performTextInput("Анонс")
        compose.onNode(hasTestTag("chat-send")).performTouchInput { longClick() }
        compose.onNodeWithText(localized("Скрыть отправителя")).performClick()
        // Searches every conversation's messages, since the channel's id is not kept.
        val sent = awaitServer { server.state.messages.values.filter { it.content == "Анонс" } }
        assertEquals(listOf(true), sent.map { it.hideSender })
    }

    @Test
    fun aMessageScheduledLessThanAMinuteAheadIsRefusedThenOneIsScheduledAndCancelled() {
        openChat()
        compose.onNode(hasTestTag("chat-input")).performTextInput("Позже")
        // Now is refused, five minutes ahead is kept by the server until it is cancelled.
        scheduleAt(LocalTime.now())
        compose.waitShown(hasText(localized("Выберите время хотя бы через минуту")))
        scheduleAt(LocalTime.now().plusMinutes(5))
        awaitServer { server.state.scheduled.values.filter { it.content == "Позже" } }
        // Either language is accepted, because the counter may be shown in Russian or English.
        compose.waitShown(hasText("Отложенные: 1") or hasText("Scheduled: 1"))
        compose.onNode(hasText("Отложенные: 1") or hasText("Scheduled: 1")).performClick()
        compose.waitShown(hasText("Позже"))
        // Only the scheduled list's row has a long-click action, which tells it apart from other
        // nodes showing the same text.
        compose.onNode(hasText("Позже") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)).performTouchInput { longClick() }
        compose.onNodeWithText(localized("Отменить")).performClick()
        val end = System.currentTimeMillis() + 15_000
        // Waits until the server holds no scheduled message at all.
        while (server.state.scheduled.isNotEmpty() && System.currentTimeMillis() < end) { Thread.sleep(50); compose.waitForIdle() }
        assertEquals(0, server.state.scheduled.size)
    }

    @Test
    fun aScheduledMessageIsEditedFromTheListThenSentNow() {
        openChat()
        // The list's long press edits the text (kept by the server); a tap sends it now.
        compose.onNode(hasTestTag("chat-input")).performTextInput("Черновой анонс")
        scheduleAt(LocalTime.now().plusMinutes(5))
        awaitServer { server.state.scheduled.values.toList() }
        compose.waitShown(hasText("Отложенные: 1") or hasText("Scheduled: 1"))
        compose.onNode(hasText("Отложенные: 1") or hasText("Scheduled: 1")).performClick()
        compose.waitShown(hasText("Черновой анонс"))
        compose.onNode(hasText("Черновой анонс") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)).performTouchInput { longClick() }
        // Replaces the whole text in the edit field rather than appending to it.
        compose.onNode(hasTestTag("scheduled-edit")).performTextReplacement("Анонс")
        compose.onNodeWithText(localized("Сохранить")).performClick()
        awaitServer { server.state.scheduled.values.filter { it.content == "Анонс" } }
        // Waits for the row to show the edited text, which confirms the list was refreshed.
        compose.waitShown(hasText("Анонс") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick))
        // A plain tap on the row sends it now.
        compose.onNode(hasText("Анонс") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)).performClick()
        val sent = awaitServer { server.state.conv(convId).messages.filter { it.content == "Анонс" } }
        assertEquals(listOf(aliceId), sent.map { it.userId })
    }

    @Test
    fun aPictureOnTheClipboardIsPastedAsAnAttachment() {
        openChat()
        // A picture pasted into the field joins the attachments and goes out with the message.
        val app = ApplicationProvider.getApplicationContext<MiraFen>()
        // Puts the picture's file URI on the clipboard with an empty label.
        app.getSystemService(android.content.ClipboardManager::class.java)!!.setPrimaryClip(android.content.ClipData.newRawUri("", picture("d.png")))
        // Focuses the field before pasting.
        compose.onNode(hasTestTag("chat-input")).performClick()
        // Paste goes through the semantics action, as the system's paste would.
        compose.onNode(hasTestTag("chat-input")).performSemanticsAction(SemanticsActions.PasteText)
        // The attachment shows up under its file name.
        compose.waitShown(hasText("d.png"))
        compose.onNode(hasTestTag("chat-send")).performClick()
        val sent = awaitServer { server.state.conv(convId).messages.filter { m -> m.attachments.any { it.name == "d.png" } } }
        assertEquals(listOf(aliceId), sent.map { it.userId })
    }

    @Test
    fun aDraftIsKeptWhenTheChatIsLeftAndRestoredOnReturn() {
        openChat()
        // The typed text reaches the server as the draft, the list shows it, the thread restores it.
        compose.onNode(hasTestTag("chat-input")).performTextInput("Недописанное")
        // takeIf leaves the list empty until the server's draft for Alice reads exactly
        // "Недописанное", so awaitServer keeps polling.
        awaitServer { listOfNotNull(server.state.conv(convId).members[aliceId]?.draft?.content?.takeIf { it == "Недописанное" }) }
        // Back from the thread to the chat list.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // The list row shows the localised "Черновик: " prefix followed by the text.
        compose.waitShown(hasText(localizedString("Черновик: ") + "Недописанное"))
        compose.onNodeWithText(localizedString("Черновик: ") + "Недописанное").performClick()
        compose.waitShown(hasTestTag("chat-input") and hasText("Недописанное"))
    }

    @Test
    fun twoPicturesGoAsOneAlbumWithTheCaption() {
        openChat()
        // Two picked pictures with a caption go out as one album, the caption on the first.
        attach(picture("a.png"), picture("b.png"))
        compose.onNode(hasTestTag("chat-input")).performTextInput("Альбом")
        compose.onNode(hasTestTag("chat-send")).performClick()
        // Empty until both parts of the album have arrived, so awaitServer waits for the pair.
        val album = awaitServer { server.state.conv(convId).messages.filter { it.groupId != null }.takeIf { it.size == 2 }.orEmpty() }
        // Sorted by id: the first part carries the caption and the second none, each with one
        // attachment.
        assertEquals(listOf("Альбом" to 1, null to 1), album.sortedBy { it.id }.map { it.content to it.attachments.size })
        // Both parts share a single group id.
        assertEquals(1, album.map { it.groupId }.distinct().size)
    }

    @Test
    fun aCustomEmojiPickedFromThePickerIsSent() {
        openChat()
        // The picker lists the chat user's set; its emoji goes out as a sticker message of its own.
        compose.onNode(hasTestTag("chat-emoji")).performClick()
        compose.waitShown(hasText("Коты"))
        compose.onNodeWithText("Коты").performClick()
        // The emoji's content description is its shortcode, "cat".
        compose.waitShown(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("cat")))
        compose.onNodeWithContentDescription("cat").performClick()
        // A custom emoji is recognised by the attachment id "emoji-<emoji id>".
        val sent = awaitServer { server.state.conv(convId).messages.filter { m -> m.attachments.any { it.id == "emoji-$catId" } } }
        assertEquals(listOf(aliceId to "sticker"), sent.map { it.userId to it.type })
    }

    @Test
    fun aStickerChipInstallsItsSet() {
        openChat()
        // Bob sends a sticker of his set "Собаки"; its chip adds the set for Alice.
        // The realtime client may still be backing off its first connection (1, 2, 4 ... s).
        compose.waitInRealTime("the thread's realtime subscription", 40) { log.any { it.endsWith("subscribed to private-conversation.$convId") } }
        // Built directly in the server's state, under its lock, because the server's threads read
        // the same state.
        val setId = synchronized(server.state) {
            val st = server.state
            val set = EmojiSet(st.newId("set"), "Собаки", "dogs", bobId).also { st.emojiSets[it.id] = it }
            val dog = Emoji(st.newId("emoji"), set.id, "dog", null, "https://messenger.example/media/dog.png").also { set.emojis += it; st.emojis[it.id] = it }
            // Posted as Bob, which is why the test first waits for the thread's realtime
            // subscription.
            Messages.post(st, st.conv(convId), st.user(bobId)) { m ->
                m.type = "sticker"
                // The attachment names the set and its author, which the chip needs in order to
                // install the set.
                m.attachments = listOf(AttachmentDto("emoji-${dog.id}", "image", dog.imageUrl!!, "dog", setId = set.id, setAuthorId = bobId))
            }
            set.id
        }
        compose.waitShown(hasText(localized("Добавить набор")))
        compose.onNodeWithText(localized("Добавить набор")).performClick()
        // The set must now be in Alice's installed sets on the server.
        assertEquals(listOf(setId), awaitServer { server.state.user(aliceId).installedSets.filter { it == setId } })
    }

    @Test
    fun aPhotoTakenWithTheCameraIsSent() {
        openChat()
        // "Снять фото" hands the camera a file of the app's; the shot it writes is sent.
        val app = ApplicationProvider.getApplicationContext<MiraFen>()
        // Granted up front, so no permission prompt comes up.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        compose.onNode(hasTestTag("chat-attach")).performClick()
        compose.onNodeWithText(localized("Снять фото")).performClick()
        compose.waitForIdle()
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        // The output URI that the app put into the capture intent.
        val output = request.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // Writes a JPEG into that URI, as a camera app would.
        app.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result carries no data; the shot is already in the file.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent())
        compose.waitForIdle()
        compose.onNode(hasTestTag("chat-send")).performClick()
        // One message by Alice with a single attachment.
        val sent = awaitServer { server.state.conv(convId).messages.filter { it.attachments.size == 1 && it.userId == aliceId } }
        assertEquals(1, sent.size)
    }

    @Test
    @Config(shadows = [SpeakingMicrophone::class])
    fun aVoiceMessageIsRecordedAndSentAndACancelledOneTellsTheOthers() {
        openChat()
        // The microphone is granted; others are told of the recording ("record_audio"), and a
        // cancelled one sends the "cancel" activity.
        shadowOf(ApplicationProvider.getApplicationContext<MiraFen>()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        compose.onNode(hasTestTag("chat-mic")).performClick()
        compose.waitShown(hasTestTag("chat-voice-send"))
        // The exact log line format the server writes for a user's activity in a conversation.
        assertTrue(awaitServer { log.filter { it == "user $aliceId in conversation $convId: record_audio" } }.isNotEmpty())
        // Cancels the recording in progress.
        compose.onNodeWithContentDescription(localized("Отмена")).performClick()
        assertTrue(awaitServer { log.filter { it == "user $aliceId in conversation $convId: cancel" } }.isNotEmpty())
        // A second recording goes out as a voice message.
        compose.onNode(hasTestTag("chat-mic")).performClick()
        compose.waitShown(hasTestTag("chat-voice-send"))
        compose.onNode(hasTestTag("chat-voice-send")).performClick()
        val sent = awaitServer { server.state.conv(convId).messages.filter { m -> m.attachments.any { it.isVoice } } }
        assertEquals(listOf(aliceId), sent.map { it.userId })
    }

    @Test
    @Config(shadows = [SpeakingMicrophone::class])
    fun aHeldMicrophoneSendsOnReleaseAndASwipeLeftCancels() {
        openChat()
        shadowOf(ApplicationProvider.getApplicationContext<MiraFen>()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // Held past a tap (SendDraftAction's 220 ms) and let go, the recording goes out.
        compose.onNode(hasTestTag("chat-mic")).performTouchInput { down(center); advanceEventTime(600); up() }
        val voice = { server.state.conv(convId).messages.filter { m -> m.attachments.any { it.isVoice } } }
        // The voice message goes out without the send button being touched.
        assertEquals(listOf(aliceId), awaitServer(voice).map { it.userId })
        // Dragged left while held, it is dropped and the others are told.
        compose.waitShown(hasTestTag("chat-mic"))
        // Drags left by four widths of the button while held, well past it, then releases.
        compose.onNode(hasTestTag("chat-mic")).performTouchInput { down(center); moveBy(Offset(-width * 4f, 0f)); advanceEventTime(600); up() }
        assertTrue(awaitServer { log.filter { it == "user $aliceId in conversation $convId: cancel" } }.isNotEmpty())
        // The cancelled recording is not sent; only the first voice message exists.
        assertEquals(1, voice().size)
    }

    @Test
    @Config(shadows = [SpeakingMicrophone::class])
    fun aVideoNoteIsRecordedAndSentRound() {
        recordVideoNote()
        compose.onNodeWithContentDescription(localized("Отправить")).performClick()
        val sent = awaitServer { server.state.conv(convId).messages.filter { m -> m.attachments.any { it.round } } }
        assertEquals(listOf(aliceId), sent.map { it.userId })
    }

    @Test
    @Config(shadows = [SpeakingMicrophone::class])
    fun aVideoNoteBeingRecordedEndsWhenTheAppPauses() {
        // The recorder's lifecycle observer gives the camera up on a pause and the recorder closes.
        recordVideoNote()
        // Going from RESUMED to STARTED pauses the activity; moving back resumes it.
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        // The recorder's "До 1 минуты" label disappears once the recorder closes.
        compose.waitInRealTime("the recorder closed") { compose.onAllNodes(hasText(localized("До 1 минуты"))).fetchSemanticsNodes().isEmpty() }
    }

    /** The device has a front camera (Robolectric's); camera and microphone are granted; recording runs. */
    private fun recordVideoNote() {
        // Registers camera 0 as front-facing in Robolectric's camera shadow.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val low = CamcorderProfile.QUALITY_LOW
        // A camcorder profile for camera 0 at QUALITY_LOW, so the recorder finds one to set up
        // with.
        ShadowCamcorderProfile.addProfile(0, low, ShadowCamcorderProfile.createProfile(60, low, 2, 2, 1_000_000, 30, 640, 480, 3, 64_000, 44_100, 1))
        shadowOf(ApplicationProvider.getApplicationContext<MiraFen>())
            .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        openChat()
        compose.onNode(hasTestTag("chat-attach")).performClick()
        compose.onNodeWithText(localized("Видеосообщение")).performClick()
        compose.waitShown(hasText(localized("До 1 минуты")))
        // The preview's surface comes up, as the device's display would bring it.
        val preview = textureView(ShadowDialog.getLatestDialog().window!!.decorView)!!
        val surface = SurfaceTexture(0)
        preview.setSurfaceTexture(surface)
        // Calls the listener by hand with a 260×260 size, since no display makes the surface
        // available.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, 260, 260)
        compose.waitForIdle()
    }

    /**
     * Depth-first: returns the view itself if it is a TextureView, otherwise the first match among
     * its children in order, or null if there is none.
     */
    private fun textureView(view: View): TextureView? = view as? TextureView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textureView(g.getChildAt(it)) } }

    @Test
    fun aVideoOverTheLimitIsRefusedAndAPictureGoesUncompressedAsAFile() {
        openChat()
        // A 101 MB video is refused with the size checker's message and joins nothing.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        val big = File(ApplicationProvider.getApplicationContext<MiraFen>().cacheDir, "big.mp4")
        // setLength makes a 101 MiB file (105,906,176 bytes) without writing data, over the 100
        // MiB limit (104,857,600 bytes).
        java.io.RandomAccessFile(big, "rw").use { it.setLength(101L * 1024 * 1024) }
        attach(Uri.fromFile(big))
        // Builds the expected refusal text from the size checker's own formatting of both sizes.
        val refusal = localized("Видео слишком большое (%1\$s). Максимум %2\$s.")
            .format(AttachmentUtils.formatFileSize(big.length()), AttachmentUtils.formatFileSize(100L * 1024 * 1024))
        compose.waitShown(hasText(refusal))
        // The refused video's name must not appear among the attachments.
        assertEquals(0, compose.onAllNodes(hasText("big.mp4")).fetchSemanticsNodes().size)
        // "Без сжатия": the picture goes out as a file.
        attach(picture("c.png"))
        // The picture is set to be sent uncompressed, as a file.
        compose.onNodeWithText(localized("Без сжатия, отправится файлом")).performClick()
        compose.onNode(hasTestTag("chat-send")).performClick()
        val sent = awaitServer { server.state.conv(convId).messages.filter { m -> m.attachments.any { it.name == "c.png" } } }
        // Sent with type "file" and the original flag set.
        assertEquals(listOf("file" to true), sent.flatMap { m -> m.attachments.map { it.type to it.original } })
    }

    /** A small PNG in the app's cache, as a gallery would hand it over. */
    private fun picture(name: String): Uri {
        // Written into the app's cache, so the file URI can be read back.
        val file = File(ApplicationProvider.getApplicationContext<MiraFen>().cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** "Фото / Видео" from the attach menu; the document picker answers with [uris]. */
    private fun attach(vararg uris: Uri) {
        compose.onNode(hasTestTag("chat-attach")).performClick()
        compose.onNodeWithText(localized("Фото / Видео")).performClick()
        compose.waitForIdle()
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        val data = Intent().apply {
            // The first URI starts the ClipData and the rest are added as items; an empty uris
            // fails at uris[0].
            clipData = android.content.ClipData.newRawUri(null, uris[0]).also { c -> uris.drop(1).forEach { c.addItem(android.content.ClipData.Item(it)) } }
        }
        // Answers the picker request that Robolectric recorded, with RESULT_OK.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data)
        compose.waitForIdle()
    }

    /** "Отправить позже" from the send button's long press, today at [time] through the platform's pickers. */
    private fun scheduleAt(time: LocalTime) {
        compose.onNode(hasTestTag("chat-send")).performTouchInput { longClick() }
        compose.onNodeWithText(localized("Отправить позже")).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main looper so the time picker that follows the date is shown.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Only the hour and minute are set, so seconds are dropped.
        picker.updateTime(time.hour, time.minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        compose.waitForIdle()
    }

    /** Polls the stand-in's state in real time until [read] finds something. */
    private fun <T> awaitServer(read: () -> List<T>): List<T> {
        // The same 15-second deadline as the other waits.
        val end = System.currentTimeMillis() + 15_000
        while (read().isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(50); compose.waitForIdle() }
        // Returns the last read even when it is still empty, so the caller's assertion reports the
        // failure.
        return read()
    }

    /** Taps the chat's row in the list; the thread's header names Bob. */
    private fun openChat() {
        compose.waitShown(hasText("Привет, Алиса"))
        // The row is found by the seeded message's preview.
        compose.onNodeWithText("Привет, Алиса").performClick()
        // The header names Bob, the other person in the private chat.
        compose.waitShown(hasTestTag("chat-header") and hasText("Bob"))
    }
}

/** The microphone and camcorder: what the app's recorder records into gets a few bytes, two seconds long. */
@Implements(MediaRecorder::class)
class SpeakingMicrophone : ShadowMediaRecorder() {
    @Implementation
    override fun start() {
        // Lets Robolectric's recorder record its own state first.
        super.start()
        // Writes 256 bytes into the output file, so it is not empty.
        File(outputPath).writeBytes(ByteArray(256) { it.toByte() })
        // Registers 2000 ms as the duration for that path, so the file reads as two seconds long.
        ShadowMediaMetadataRetriever.addMetadata(outputPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
    }
}
