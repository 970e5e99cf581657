package app.chat.ui3

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import android.provider.MediaStore
import app.locale.StringResolver
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.CreatePrivateRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer
import standin.signUp
import standin.reportInternet
import standin.waitFor
import standin.waitInRealTime
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList

/** A photo and a video Bob sent, opened full screen from Alice's thread, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MediaViewerTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private var videoUrl = ""

    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            server = StandInServer().apply { onLog { log += it } }.start()
            val app = ApplicationProvider.getApplicationContext<MiraFen>()
            val component = app.generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            val tokens = component.tokenStoreProvider.get()
            val alice = api.signUp(log, "alice@example.org", "Alice")
            tokens.saveToken(api.signUp(log, "bob@example.org", "Bob").token!!)
            val convId = api.createOrGetPrivate(CreatePrivateRequest(alice.user!!.id)).conversation!!.id
            val png = ByteArrayOutputStream().also {
                javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
            }.toByteArray()
            val sent = api.sendMessageMultipart(convId, listOf(MultipartBody.Part.createFormData("content", "Фото и видео"),
                MultipartBody.Part.createFormData("attachments[]", "photo.png", png.toRequestBody("image/png".toMediaType())),
                MultipartBody.Part.createFormData("attachments[]", "clip.mp4", ByteArray(2048) { it.toByte() }.toRequestBody("video/mp4".toMediaType()))))
            videoUrl = sent.attachments.single { it.type == "video" }.url
            tokens.saveToken(alice.token!!)
            app.reportInternet()
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seeded).around(compose)

    /** The player views of every window (the viewer is a dialog of its own). */
    private fun playerViews(): List<PlayerView> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun walk(v: View): List<PlayerView> = (if (v is PlayerView) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        return roots.filterIsInstance<View>().flatMap { walk(it) }
    }

    /** Opens the chat and taps its photo: the viewer shows it full screen. */
    private fun openPhoto() {
        compose.waitFor(hasText("Фото и видео", substring = true))
        compose.onNode(hasText("Фото и видео", substring = true)).performClick()
        compose.waitFor(hasTestTag("chat-header") and hasText("Bob"))
        compose.waitFor(hasText("📎 photo.png"))
        compose.onNodeWithText("📎 photo.png").performClick()
        compose.waitFor(hasContentDescription("photo.png"))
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
    }

    @Test
    fun theViewerSavesThePhotoToTheGallery() {
        openPhoto()
        // The top bar: close, keep offline, save.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog() and hasAnyDescendant(hasContentDescription("photo.png"))))[2].performClick()
        val saved = StringResolver.translate(StringResolver.currentLanguage(), "Сохранено в галерею")
        compose.waitFor(hasText(saved))
        val row = shadowOf(compose.activity.contentResolver).insertStatements.single().contentValues
        assertEquals("photo.png", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("Pictures/MinChat", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }
}
