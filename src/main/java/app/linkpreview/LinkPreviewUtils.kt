/*
 * Decides whether a link preview's video can be downloaded and draws the matching download
 * control. isVideoDownloadable uses the preview's own flag when it has one; otherwise it matches
 * the provider name and, for Twitter-like providers, also requires a status URL.
 * VideoDownloadSection gets its store, auth repository and media saver through a Hilt entry point
 * and looks up the per-URL download state in the store's event map. It picks a control from that
 * state's status string, and while a job is pending or downloading an effect asks the store to
 * track it. VideoPreviewFrame is the shared rounded container that every control is drawn in.
 */
package app.linkpreview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle as gsCollectFlowStateWithLifecycle
import app.locale.currentLanguage
import app.locale.translate as localized
import app.toast.rememberToastController
import com.mirafen.data.remote.dto.LinkPreviewDto
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * Matched as substrings of the lowercased provider, so a provider such as "YouTube Shorts" still
 * counts as "youtube".
 */
private val videoProviders = setOf("youtube", "instagram", "tiktok", "twitter", "vimeo")
private val twitterStatusPattern = Regex(
    "^https?://(?:www\\.|mobile\\.)?(?:x|twitter)\\.com/(?:[A-Za-z0-9_]{1,15}|i(?:/web)?)/status(?:es)?/\\d+",
    RegexOption.IGNORE_CASE,
)

fun isVideoDownloadable(preview: LinkPreviewDto): Boolean {
    // An explicit flag from the preview wins outright, even false for a known provider.
    if (preview.videoDownloadable != null) {
        return preview.videoDownloadable
    }
    // A preview with no provider and no flag is never offered for download.
    val provider = preview.provider?.lowercase() ?: return false
    val matchedProvider = videoProviders.any { provider.contains(it) }
    if (!matchedProvider) {
        return false
    }
    // Twitter/X previews are only downloadable when they point at a status
    val needsStatusUrl =
        preview.provider?.lowercase().orEmpty().let { it.contains("twitter") || it.contains("x.com") }
    if (needsStatusUrl) {
        val url = preview.url ?: ""
        return twitterStatusPattern.containsMatchIn(url)
    }
    return true
}

@Suppress("ComposableLambdaParameterNaming")
@Composable
fun VideoDownloadSection(
    url: String,
    title: String?,
    caption: String?,
    isSelected: Boolean,
    onOpenVideo: (String, String?) -> Unit,
) {
    val baseTextColor = if (isSelected) Color.White else MaterialTheme.colorScheme.primary
    val contentBackground = baseTextColor.copy(alpha = 0.15f)
    val context = LocalContext.current
    val toast = rememberToastController()
    // Remembered so the entry point is looked up once per composition, not on every recomposition.
    val ep = remember {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            AmplitudeSink::class.java,
        )
    }
    val store = ep.videoDownloadStore()
    val authRepository = ep.authRepository()
    val mediaSaver = ep.mediaSaver()
    // Lifecycle-aware collection stops reading the store while the screen is stopped; the map is
    // keyed by the link url.
    val videoMap by store.events.gsCollectFlowStateWithLifecycle()
    val videoState = videoMap[url]
    // No entry for this url is treated as "idle", which shows the download button.
    val videoStatus = videoState?.status ?: "idle"
    val videoFileUrl = videoState?.fileUrl
    val scope = rememberCoroutineScope()
    val videoId = videoState?.id

    // Follows the download job while it is queued or running
    LaunchedEffect(videoStatus, videoId) {
        // The effect restarts whenever status or job id changes, so a new job id for the same url
        // starts tracking again.
        if (videoState != null && (videoStatus == "pending" || videoStatus == "downloading")) {
            store.trackDownload(authRepository, url, videoState)
        }
    }

    when (videoStatus) {
        "idle" -> {
            // Only the request is sent here; the UI changes once the store publishes new state for
            // this url.
            VideoPreviewFrame(backgroundColor = contentBackground, onClick = {
                scope.launch { authRepository.requestVideoDownload(url, title) }
            }) {
                Icon(Icons.Default.KeyboardArrowDown, contentDescription = null, tint = baseTextColor)
            }
        }
        "pending", "downloading" -> {
            // Passing null leaves the frame without a click handler, so repeated taps cannot queue
            // duplicate downloads.
            VideoPreviewFrame(backgroundColor = contentBackground, onClick = null) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = baseTextColor,
                    strokeWidth = 2.dp,
                )
            }
        }
        "failed" -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label text goes through the translation helper for the current language; the
                // colour is fixed and does not follow the selected state.
                Text(
                    text = localized(currentLanguage(), "✗ Ошибка"),
                    color = Color(0xFFF87171),
                    style = MaterialTheme.typography.labelMedium,
                )
                VideoPreviewFrame(backgroundColor = contentBackground, onClick = {
                    scope.launch { authRepository.requestVideoDownload(url, title) }
                }) {
                    Icon(Icons.Default.Refresh, contentDescription = null, tint = baseTextColor)
                }
            }
        }
        "completed" -> {
            // A completed job without a usable file url is treated like a failure and offers a
            // retry.
            if (videoFileUrl.isNullOrBlank()) {
                VideoPreviewFrame(backgroundColor = contentBackground, onClick = {
                    scope.launch { authRepository.requestVideoDownload(url, title) }
                }) {
                    Icon(Icons.Default.Refresh, contentDescription = null, tint = baseTextColor)
                }
            } else {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    VideoPreviewFrame(backgroundColor = contentBackground, onClick = {
                        onOpenVideo(videoFileUrl, caption)
                    }) {
                        Icon(Icons.Default.PlayArrow, contentDescription = null, tint = baseTextColor)
                    }
                    // The save button's background alpha is 0.15 × 0.7 = 0.105, lighter than the
                    // play button beside it.
                    VideoPreviewFrame(backgroundColor = contentBackground.copy(alpha = contentBackground.alpha * 0.7f), onClick = {
                        scope.launch {
                            // The save runs in the composition's coroutine scope, so leaving the
                            // screen cancels a save still in progress; its result is shown as a
                            // toast.
                            toast.showSaveResult(mediaSaver.saveVideo(videoFileUrl, caption))
                        }
                    }) {
                        Icon(Icons.Default.KeyboardArrowDown, contentDescription = null, tint = baseTextColor)
                    }
                }
            }
        }
        else -> {}
    }
}

/**
 * Clip is applied before background so the fill takes the 10dp rounded corners, and padding after
 * clickable so the whole padded area reacts to taps.
 */
@Suppress("ComposableLambdaParameterNaming")
@Composable
fun VideoPreviewFrame(backgroundColor: Color, onClick: (() -> Unit)?, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}
