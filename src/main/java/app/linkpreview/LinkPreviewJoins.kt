package app.linkpreview

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.Composable
import app.chat.AuthRepository
import app.chat.videoDownloadCoroutine
import app.chat.ui3.MediaSaver
import app.chat2.ToastController
import app.emoji.sync.VideoDownloadStore
import app.error.ApiSuccess
import app.locale.StringResources
import com.mirafen.data.remote.dto.LinkPreviewDto
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.delay
import realtime.VideoDownloadUpdated

/** The preview cards' names for LinkPreviewUtils.kt's download chip (LinkPreviewKt.MediaActions). */
object LinkPreviewUtils {
    fun isMediaDownloadable(preview: LinkPreviewDto): Boolean = isVideoDownloadable(preview)

    @Composable
    fun MediaDownloadButton(url: String, provider: String?, fileName: String?, isMe: Boolean, onClick: (String, String?) -> Unit) =
        VideoDownloadSection(url, fileName, fileName, isMe, onClick)
}

/** The app's singletons the download chip reads (the app's SingletonComponentImpl implements it). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AmplitudeSink {
    fun videoDownloadStore(): VideoDownloadStore
    fun authRepository(): AuthRepository
    fun mediaSaver(): MediaSaver
}

/** "Скачать видео": the server's download job for [url]; its state lands in the store under the url. */
suspend fun AuthRepository.requestVideoDownload(url: String, title: String?) {
    val r = listPartFromUrl(url, title ?: url.substringAfterLast('/'))
    if (r is ApiSuccess) store.recordDownload(r.data)
}

/** Asks for a running download's state every 3 s until it ends (realtime updates may be missed). */
suspend fun VideoDownloadStore.trackDownload(repo: AuthRepository, url: String, state: VideoDownloadUpdated) {
    if (state.id <= 0L) return
    while (events.value[url]?.status.let { it == "pending" || it == "downloading" }) {
        delay(3000L)
        runCatching { videoDownloadCoroutine(repo, state.id) }
    }
}

/** Saves a downloaded video to Downloads. */
suspend fun MediaSaver.saveVideo(fileUrl: String, caption: String?): Result<Uri> =
    saveFromUrlAsync(caption?.takeIf { it.isNotBlank() } ?: fileUrl.substringAfterLast('/'), fileUrl, "video/mp4")

fun ToastController.showSaveResult(result: Result<*>) =
    if (result.isSuccess) showSuccess(StringResources.translate("Сохранено в Загрузки"))
    else showError(StringResources.translate("Не удалось сохранить видео"))

/**
 * An embed in a preview card: a page ([url]) or markup ([html] at [baseUrl]) in a web view; links
 * off [allowedHosts] (or main-frame loads other than [url]) go to the app's link handler.
 */
@Composable
fun EmbedWebView(modifier: Modifier, url: String? = null, html: String? = null, baseUrl: String? = null, allowedHosts: List<String> = emptyList()) {
    val uriHandler = LocalUriHandler.current
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                setBackgroundColor(0)
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.mediaPlaybackRequiresUserGesture = true
                webChromeClient = WebChromeClient()
                webViewClient = HostFilterWebViewClient(allowedHosts, url, q2.v0_2(uriHandler))
            }
        },
        modifier = modifier,
        update = { view ->
            if (!url.isNullOrBlank()) {
                if (view.url != url) view.loadUrl(url)
            } else if (!html.isNullOrBlank() && view.tag != html.hashCode()) {
                view.tag = html.hashCode()
                view.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
            }
        },
    )
}
