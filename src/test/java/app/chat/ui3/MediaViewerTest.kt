package app.chat.ui3

import android.content.Intent
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import android.provider.MediaStore
import app.locale.StringResolver
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onLast
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.geometry.Offset
import android.media.MediaFormat
import app.emoji.sync.MediaCache
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import standin.playerViews
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.CreatePrivateRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.Description
import org.junit.runners.model.Statement
import androidx.work.WorkInfo
import androidx.work.WorkManager
import standin.startWorkManager
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer
import standin.signUp
import standin.reportInternet
import standin.waitFor
import standin.bubble
import standin.waitInRealTime
import app.media.MediaCacheFiles
import app.media.MediaCrypto
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** A photo, a video, a file and a voice message Bob sent, opened from Alice's thread and her info screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MediaViewerTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private var videoUrl = ""
    private var videoId = ""
    private var png = ByteArray(0)

    private var bigId = ""

    private val seeded = object : ExternalResource() {
        var test = ""
        override fun apply(base: Statement, description: Description): Statement = super.apply(base, description.also { test = it.methodName })
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val app = ApplicationProvider.getApplicationContext<MiraFen>()
            val component = app.generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            val tokens = component.tokenStoreProvider.get()
            val alice = api.signUp(log, "alice@example.org", "Alice")
            tokens.saveToken(api.signUp(log, "bob@example.org", "Bob").token!!)
            val convId = api.createOrGetPrivate(CreatePrivateRequest(alice.user!!.id)).conversation!!.id
            png = ByteArrayOutputStream().also {
                javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
            }.toByteArray()
            // Past 16 MiB a photo is large: only the large-media test sends one.
            if (test.startsWith("aLarge")) bigId = api.sendMessageMultipart(convId, listOf(MultipartBody.Part.createFormData("attachments[]", "panorama.png",
                (png + ByteArray(17 shl 20)).toRequestBody("image/png".toMediaType())))).attachments.single().id
            // Sixty more files (ten a message, the most one takes) fill the files tab past its first page.
            if (test.startsWith("theFilesTab")) for (m in 0 until 6) api.sendMessageMultipart(convId, (1..10).map { i ->
                MultipartBody.Part.createFormData("attachments[]", "f%02d.txt".format(m * 10 + i), "$i".toRequestBody("text/plain".toMediaType())) })
            api.sendMessageMultipart(convId, listOf(MultipartBody.Part.createFormData("is_voice", "1"),
                MultipartBody.Part.createFormData("attachments[]", "voice.ogg", ByteArray(64).toRequestBody("audio/ogg".toMediaType()))))
            val sent = api.sendMessageMultipart(convId, listOf(MultipartBody.Part.createFormData("content", "Фото и видео https://example.org/trip"),
                MultipartBody.Part.createFormData("attachments[]", "photo.png", png.toRequestBody("image/png".toMediaType())),
                MultipartBody.Part.createFormData("attachments[]", "clip.mp4", ByteArray(2048) { it.toByte() }.toRequestBody("video/mp4".toMediaType())),
                MultipartBody.Part.createFormData("attachments[]", "notes.txt", "Маршрут".toRequestBody("text/plain".toMediaType()))))
            sent.attachments.single { it.type == "video" }.let { videoUrl = it.url; videoId = it.id }
            tokens.saveToken(alice.token!!)
            app.reportInternet()
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)


    /** Opens the chat and taps its photo: the viewer shows it full screen. */
    private fun openPhoto(name: String = "photo.png") {
        compose.waitFor(hasText("Фото и видео", substring = true))
        compose.onNode(hasText("Фото и видео", substring = true)).performClick()
        compose.waitFor(hasTestTag("chat-header") and hasText("Bob"))
        // The start's prompt about incoming calls may lie over the thread: "Позже".
        compose.onAllNodes(hasText("Позже")).fetchSemanticsNodes().firstOrNull()?.let { compose.onNodeWithText("Позже").performClick() }
        // The thread's list scrolls to the photo's line (the large photo's message is the thread's first).
        compose.waitInRealTime("the line of $name") {
            runCatching { compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(bubble())).performScrollToNode(hasText("📎 $name")) }.isSuccess
        }
        compose.onNodeWithText("📎 $name").performScrollTo().performClick()
        compose.waitFor(hasContentDescription(name))
    }

    @Test
    fun aPhotoOpensFullScreenAndPagesToTheVideoThatPlays() {
        openPhoto()
        // The viewer's pan and zoom take the photo's drags; the pager's next page is the video,
        // whose player streams its url.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.PageRight)).performSemanticsAction(SemanticsActions.PageRight)
        compose.waitInRealTime("the video's player") { playerViews().any { it.player != null } }
        val player = playerViews().single().player!!
        assertEquals(videoUrl, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // Its bytes are no video: the player reports the file as broken.
        compose.waitFor(hasText(StringResolver.translate(StringResolver.currentLanguage(), "Файл повреждён")))
        // Kept offline from the top bar (close, keep offline, save; the download passes as a video with a
        // track), it plays on from the local copy.
        val download = File(File(compose.activity.filesDir, "media-cache"), MediaCache.hash(videoId) + ".download.tmp")
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(download.absolutePath), MediaFormat.createVideoFormat("video/avc", 16, 16), ByteArray(16))
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).let { it[it.fetchSemanticsNodes().size - 2] }.performClick()
        compose.waitInRealTime("the local copy's player") {
            playerViews().singleOrNull()?.player?.currentMediaItem?.localConfiguration?.uri?.scheme == "file"
        }
        assertTrue(playerViews().single().player!!.playWhenReady)
    }

    @Test
    fun thePhotoKeepsItsPlaceAndZoomHoldsThePager() {
        openPhoto()
        val photo = hasContentDescription("photo.png") and hasAnyAncestor(isDialog())
        // Two drags down, each let go short of the dismiss distance: the photo comes back each time.
        repeat(2) { compose.onNode(photo).performTouchInput { down(center); moveBy(Offset(0f, height * 0.15f)); up() } }
        compose.waitForIdle()
        compose.onNode(photo).assertExists()
        // A double tap zooms in and the pager stands still; another zooms out and it pages again.
        val pages = SemanticsMatcher.keyIsDefined(SemanticsActions.PageRight)
        compose.onNode(photo).performTouchInput { doubleClick() }
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodes(pages).fetchSemanticsNodes().size)
        compose.onNode(photo).performTouchInput { doubleClick() }
        compose.waitFor(pages)
    }

    @Test
    fun theViewerSavesThePhotoToTheGallery() {
        openPhoto()
        // The top bar: close, keep offline (a mark once the photo is cached), save.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog() and hasAnyDescendant(hasContentDescription("photo.png")))).onLast().performClick()
        val saved = StringResolver.translate(StringResolver.currentLanguage(), "Сохранено в галерею")
        compose.waitFor(hasText(saved))
        val row = shadowOf(compose.activity.contentResolver).insertStatements.single().contentValues
        assertEquals("photo.png", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("Pictures/MinChat", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }

    @Test
    fun aViewedPhotoIsKeptOfflineEncrypted() {
        openPhoto()
        // The opened photo goes into the encrypted media cache, and the viewer marks it as kept offline.
        compose.waitFor(hasContentDescription(StringResolver.translate(StringResolver.currentLanguage(), "Сохранено офлайн")))
        val kept = File(compose.activity.filesDir, "media-cache").listFiles()!!.single()
        assertTrue(MediaCrypto.isEncrypted(kept))
        // Without the server, the kept copy still reads back as the photo.
        server.stop()
        assertArrayEquals(png, MediaCacheFiles.openDecryptingStream(kept, 0L).use { it.readBytes() })
    }

    @Test
    fun aLargePhotoIsKeptOfflineByTheBackgroundWorker() {
        val app = compose.activity.application as MiraFen
        app.startWorkManager()
        openPhoto("panorama.png")
        // Nothing is fetched on opening a large photo; the top bar's keep-offline button (between close and save)
        // hands it to MediaCacheDownloadWorker too, which ends once the encrypted copy is kept.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog() and hasAnyDescendant(hasContentDescription("panorama.png"))))[1].performClick()
        compose.waitFor(hasContentDescription(StringResolver.translate(StringResolver.currentLanguage(), "Сохранено офлайн")))
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("minchat-media-cache-$bigId").get() }
        compose.waitInRealTime("the worker's end") { work().singleOrNull()?.state == WorkInfo.State.SUCCEEDED }
        assertTrue(MediaCrypto.isEncrypted(File(app.filesDir, "media-cache").listFiles()!!.single()))
    }

    @Test
    fun aFileIsSharedOrSavedAndWithNoAppToOpenItTheAppSaysSo() {
        compose.waitFor(hasText("Фото и видео", substring = true))
        compose.onNode(hasText("Фото и видео", substring = true)).performClick()
        compose.waitFor(hasText("📎 notes.txt"))
        fun pick(item: String) {
            compose.onNodeWithText("📎 notes.txt").performClick()
            compose.onNodeWithText(StringResolver.translate(StringResolver.currentLanguage(), item)).performClick()
        }
        val app = shadowOf(compose.activity.application)
        // Sharing hands the saved copy to a chooser of SEND.
        pick("Поделиться")
        compose.waitInRealTime("the chooser") { app.peekNextStartedActivity() != null }
        val send = app.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        val row = shadowOf(compose.activity.contentResolver).insertStatements.single().contentValues
        assertEquals("notes.txt", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("Download/Parlora", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // With no app for it, opening says so.
        app.checkActivities(true)
        pick("Открыть")
        compose.waitFor(hasText(StringResolver.translate(StringResolver.currentLanguage(), "Нет приложения для открытия")))
        // Saving puts it in Downloads.
        pick("Сохранить")
        compose.waitFor(hasText(StringResolver.translate(StringResolver.currentLanguage(), "Сохранено в Загрузки")))
    }

    /** Opens the chat's info screen and its tab [label], which lists [shown]. */
    private fun tab(label: String, vararg shown: String) {
        if (compose.onAllNodes(hasTestTag("conversation-info")).fetchSemanticsNodes().isEmpty()) {
            compose.waitFor(hasText("Фото и видео", substring = true))
            compose.onNode(hasText("Фото и видео", substring = true)).performClick()
            compose.waitFor(hasTestTag("chat-header") and hasText("Bob"))
            compose.onNode(hasTestTag("chat-header")).performClick()
            compose.waitFor(hasTestTag("conversation-info"))
        }
        val text = StringResolver.translate(StringResolver.currentLanguage(), label)
        compose.onNode(hasTestTag("conversation-info")).performScrollToNode(hasText(text))
        compose.onNode(hasText(text)).performClick()
        for (item in shown) {
            compose.waitFor(hasText(item))
        }
    }

    @Test
    fun theInfoScreensTabsListTheChatsPhotosFilesLinksAndVoice() {
        tab("Фото и видео", "photo.png", "clip.mp4")
        tab("Файлы", "notes.txt")
        tab("Ссылки", "https://example.org/trip")
        tab("Голосовые", "voice.ogg")
    }

    @Test
    fun theFilesTabPagesPastSixtyFiles() {
        // 61 files: a page holds 60, and "Показать ещё" loads the rest (MediaPageLoadCoroutine's loadMoreMedia).
        tab("Файлы", "notes.txt")
        val more = StringResolver.translate(StringResolver.currentLanguage(), "Показать ещё")
        compose.onNode(hasTestTag("conversation-info")).performScrollToNode(hasText(more))
        compose.onNode(hasText(more)).performClick()
        for (name in (1..60).map { "f%02d.txt".format(it) }) compose.waitInRealTime(name) {
            runCatching { compose.onNode(hasTestTag("conversation-info")).performScrollToNode(hasText(name)) }.isSuccess
        }
        // The further page goes below the first: its one file, the oldest, ends the list.
        compose.onNode(hasTestTag("conversation-info")).performScrollToNode(hasText("f10.txt"))
        assertTrue(compose.onNodeWithText("f10.txt").fetchSemanticsNode().positionInRoot.y > compose.onNodeWithText("f09.txt").fetchSemanticsNode().positionInRoot.y)
    }
}
