/*
 * Shows a full-screen, swipeable viewer for a list of download items, where each page is either a
 * zoomable image or a video that plays only while its page is current. Every page picks its source
 * through resolveDisplayUri, which prefers URIs saved in the shared resolvedUris map, then a file:
 * URI from the media cache, then the item's url. Finished downloads from ShowCachedMedia or
 * ShowDownloadStatus add an entry to that map, so the page recomposes with a local URI and
 * MediaContent switches from the download prompt to VideoPlayer. The top bar saves the current
 * item through startPlaybackOnce, asking for the storage permission first on older Android
 * versions.
 */
package app.chat.ui3

import android.Manifest
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.chat2.ToastController
import app.di.AppEntryPoint
import app.media.CryptoEntryPoint
import app.locale.StringResolver as I18n
import app.emoji.sync.DownloadState
import app.emoji.sync.MediaCache
import app.toast.rememberToastController
import androidx.compose.ui.text.font.FontWeight
import coil.compose.AsyncImage
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Entry point of the viewer; startPaused applies to every video page, and each video starts from
 * position 0 because positions reported by the player are discarded here.
 */
@Composable
fun MediaViewerScreen(
    items: List<DownloadItem>,
    startIndex: Int,
    startPaused: Boolean = false,
    onDismiss: () -> Unit
) {
    // Returning before any remember call keeps the later coerceIn and items[...] lookups from
    // running on an empty list, where lastIndex would be -1.
    if (items.isEmpty()) return
    val context = LocalContext.current
    val toastController = rememberToastController()
    val scope = rememberCoroutineScope()
    // The entry point is looked up once per composition lifetime; the two lines below still call
    // its accessors on every recomposition.
    val entryPoint = remember {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            CryptoEntryPoint::class.java,
        )
    }
    val mediaActions = entryPoint.mediaActions()
    val cache = entryPoint.mediaCache()
    // Shared guard for startPlaybackOnce across all items, so only one save runs at a time no
    // matter which page started it.
    val isStarting = remember { mutableStateOf(false) }
    // The permission result callback only gets the granted flag, so the item to save is parked
    // here before launch and read back in the callback.
    val pendingItem = remember { mutableStateOf<DownloadItem?>(null) }
    // Keys come from getDisplayName; values are URIs of finished downloads that override what the
    // cache or item reports.
    val resolvedUris = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    // Saveable so the pager stays locked after a configuration change while an image is zoomed.
    val isZoomed = rememberSaveable { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val item = pendingItem.value
        // Cleared before checking the result so a denied request does not leave a stale item
        // behind for the next grant.
        pendingItem.value = null
        if (granted && item != null) {
            startPlaybackOnce(scope, isStarting, mediaActions, toastController, cache, resolvedUris, item)
        }
    }
    val view = LocalView.current
    // Keep the screen awake while a video is playing.
    DisposableEffect(isPlaying.value) {
        view.keepScreenOn = isPlaying.value
        onDispose { view.keepScreenOn = false }
    }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Clamps an out-of-range start; for example startIndex 7 with 3 items opens page 2, and -1
        // opens page 0.
        val safeStart = startIndex.coerceIn(0, items.lastIndex)
        val pagerState = rememberPagerState(initialPage = safeStart) { items.size }
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // Swiping is turned off while zoomed so one-finger pans move the image instead of
            // changing the page.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = !isZoomed.value,
            ) { page ->
                val item = items[page]
                // Read on every composition of the page, so a new entry in resolvedUris
                // immediately switches this page to the downloaded copy.
                val url = resolveDisplayUri(cache, resolvedUris, item)
                val isCurrentPage = pagerState.currentPage == page
                if (item.isVideo) {
                    MediaContent(
                        item = item,
                        url = url,
                        isCurrentPage = isCurrentPage,
                        isPaused = startPaused,
                        cache = cache,
                        startPosition = 0L,
                        onPosition = {},
                        onPlayingChanged = { isPlaying.value = it },
                        onDownloaded = { uri ->
                            resolvedUris.value = resolvedUris.value + (getDisplayName(item) to uri)
                        },
                    )
                } else {
                    ZoomableImage(
                        url = url,
                        contentDescription = item.name,
                        isActive = isCurrentPage,
                        onDismiss = onDismiss,
                        onZoomChanged = { isZoomed.value = it },
                    )
                }
            }
            // currentPage is always within 0..lastIndex, so the top bar acts on the page the user
            // is looking on.
            val current = items[pagerState.currentPage]
            Row(
                modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter).padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
                }
                Spacer(Modifier.weight(1f))
                // The download button here writes into the same map as the in-page download
                // prompt, so both paths update the page the same way.
                ShowCachedMedia(current, resolveDisplayUri(cache, resolvedUris, current), cache) { uri ->
                    resolvedUris.value = resolvedUris.value + (getDisplayName(current) to uri)
                }
                IconButton(onClick = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startPlaybackOnce(scope, isStarting, mediaActions, toastController, cache, resolvedUris, current)
                    } else {
                        pendingItem.value = current
                        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }) {
                    Icon(Icons.Filled.Share, contentDescription = null, tint = Color.White)
                }
            }
        }
    }
}

/**
 * Despite its name, runs mediaActions.save for the item in the screen's coroutine scope, and the
 * started flag makes repeated taps while a save is running no-ops.
 */
fun startPlaybackOnce(
    scope: CoroutineScope,
    started: MutableState<Boolean>,
    mediaActions: MediaActions,
    toastController: ToastController,
    cache: MediaCache,
    resolvedUris: MutableState<Map<String, String>>,
    item: DownloadItem,
) {
    if (started.value) return
    // Set before launching so a second tap in the same frame is already rejected.
    started.value = true
    scope.launch {
        try {
            mediaActions.save(item, resolveDisplayUri(cache, resolvedUris, item), toastController)
        } finally {
            // Cleared in finally so a save that throws still unlocks the button for the next
            // attempt.
            started.value = false
        }
    }
}

/**
 * The fallback order is id, then name, then url.
 */
fun getDisplayName(item: DownloadItem): String {
    // The result is the key used in resolvedUris; two items sharing an id share one override
    // entry.
    return item.id
        ?: item.name
        ?: item.url
}

/**
 * Top-bar control that shows a static offline icon once the resolved URI is local, or otherwise a
 * download button that turns into a progress ring while a download for this item runs.
 */
@Composable
fun ShowCachedMedia(
    item: DownloadItem,
    url: String,
    cache: MediaCache,
    onDownloaded: (String) -> Unit
) {
    // A URI counts as local purely by its scheme prefix; anything else, including an http URL,
    // gets the download button.
    val isOffline = url.startsWith("file:") || url.startsWith("content:") || url.startsWith("blob:")
    // collectAsState with no initial value reads a StateFlow, so the current job map is available
    // on the first frame; it is keyed by item id.
    val jobs = cache.statusStore.collectAsState()
    val fileName = item.id
    // Items without an id can never match a job, so only a locally started download shows progress
    // for them.
    val jobInfo = if (fileName != null) jobs.value[fileName] else null
    // Keyed by the id so switching pages resets the requested flag and progress instead of
    // carrying them over.
    val requested = remember(fileName) { mutableStateOf(false) }
    val progress = remember(fileName) { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    // Active if this button started a download or the store already tracks one, for example a job
    // started from ShowDownloadStatus for the same id.
    val isActive = requested.value || jobInfo != null
    // Re-runs whenever the store reports a new progress value and copies it into the local
    // counter, which the download callback also writes.
    LaunchedEffect(jobInfo?.progress()) {
        if (jobInfo != null) progress.intValue = jobInfo.progress()
    }
    if (isOffline) {
        Icon(
            imageVector = w9.a_2.h(),
            contentDescription = I18n.translate(I18n.currentLanguage(), "Сохранено офлайн"),
            modifier = Modifier.padding(12.dp).size(22.dp),
            tint = Color.White,
        )
        return
    }
    IconButton(onClick = {
        if (!isActive) {
            requested.value = true
            scope.launch {
                val result = cache.download(item) { progress.intValue = it }
                requested.value = false
                // Only a successful result reaches onDownloaded; a failure just clears requested
                // and shows the arrow again.
                result.getOrNull()?.let(onDownloaded)
            }
        }
    }) {
        if (isActive) {
            CircularProgressIndicator(
                progress = { progress.intValue / 100f },
                modifier = Modifier.size(22.dp),
                color = Color.White,
            )
        } else {
            Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = Color.White)
        }
    }
}

/**
 * Chooses between playing the video and showing a download prompt, based on whether the URI is
 * local, the network state and whether the video counts as large.
 */
@Composable
fun MediaContent(
    item: DownloadItem,
    url: String,
    isCurrentPage: Boolean,
    isPaused: Boolean,
    cache: MediaCache,
    startPosition: Long,
    onPosition: (Long) -> Unit,
    onPlayingChanged: (Boolean) -> Unit,
    onDownloaded: (String) -> Unit
) {
    val knownSize = item.size
    val fileName = item.id
    val context = LocalContext.current
    // Starts at 0, meaning unknown; reset when the id or url changes so a size fetched for another
    // item is never reused.
    val fetchedSize = remember(fileName, item.url) { mutableStateOf(0L) }
    LaunchedEffect(fileName, knownSize, item.name) {
        // Asks the cache for the size only when the item itself has none or a non-positive one.
        if ((item.size ?: 0L) <= 0L) {
            fetchedSize.value = cache.fetchSize(item)
        }
    }
    // A positive item size wins, then a positive fetched size; otherwise size stays null.
    val size = knownSize?.takeIf { it > 0L } ?: fetchedSize.value.takeIf { it > 0L }
    val isLocal = url.startsWith("file:") || url.startsWith("content:") || url.startsWith("blob:")
    // With neither an id nor a known size, the video is never treated as large and is streamed if
    // online.
    val requiresDownload = if (!fileName.isNullOrBlank() || size != null) {
        MediaCache.isLargeMedia(size, "video")
    } else {
        false
    }

    // Computed once per context when first composed, so a connection that appears or drops later
    // does not change this page until it is recreated.
    val isOnline = remember(context) {
        val mgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return@remember true

        // Before Android M there is no activeNetwork, so the older connected flag is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mgr.activeNetworkInfo?.isConnected == true
        } else {
            // No active network or no capabilities both count as offline.
            val net = mgr.activeNetwork ?: return@remember false
            val caps = mgr.getNetworkCapabilities(net) ?: return@remember false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
    // A local URI plays unless it is blank; a remote one shows the prompt when offline or when the
    // video is large. For example, an http URL for a large video while online still shows the
    // prompt.
    if ((!isLocal && (!isOnline || requiresDownload || (!url.startsWith("http") && url.isBlank()))) || url.isBlank()) {
        ShowDownloadStatus(item, cache, isOnline, onDownloaded)
    } else {
        VideoPlayer(
            url = url,
            isLocal = isLocal,
            isCurrentPage = isCurrentPage,
            isPaused = isPaused,
            startPosition = startPosition,
            onPosition = onPosition,
            onPlayingChanged = onPlayingChanged,
        )
    }
}

/**
 * Hosts one player per URL inside a PlayerView and ties play, pause and release to the page's
 * visibility and the isPaused flag.
 */
@Composable
fun VideoPlayer(
    url: String,
    isLocal: Boolean,
    isCurrentPage: Boolean,
    isPaused: Boolean,
    startPosition: Long,
    onPosition: (Long) -> Unit,
    onPlayingChanged: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // Remembered by url, so a new url builds and prepares a new player while the old one is
    // released by the effect below.
    val player: ExoPlayer = remember(url) {
        val appEntryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            AppEntryPoint::class.java,
        )
        android.support.v4.media.session.b_2.u(context, appEntryPoint.httpClient()).apply {
            setMediaItem(MediaItem.fromUri(url))
            // A seek only happens for positive positions; 0 leaves the player at the start.
            if (startPosition > 0L) {
                seekTo(startPosition)
            }
            prepare()
        }
    }
    // Local files are assumed seekable from the start; remote media stays non-seekable until the
    // player reports it is ready.
    val seekable = remember(url) { mutableStateOf(isLocal) }
    val hasError = remember(url) { mutableStateOf(false) }
    DisposableEffect(url, player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                onPlayingChanged(isPlaying)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    // Re-checked at each READY state, since seekability of a remote stream is only
                    // known once it has loaded.
                    seekable.value = isLocal || player.isCurrentMediaItemSeekable
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                hasError.value = true
            }
        }
        player.addListener(listener)
        // Runs when the url or player changes or the page leaves composition; the last position is
        // reported before the player is released.
        onDispose {
            onPosition(player.currentPosition)
            player.removeListener(listener)
            player.release()
        }
    }
    // Only the current page plays, and a player rebuilt for a new url starts again. Leaving it
    // pauses the player and reports not-playing, which lets the screen drop keepScreenOn.
    DisposableEffect(isCurrentPage, player) {
        // A page that is current but started paused stays paused until the user presses play in
        // the PlayerView.
        if (isCurrentPage && !isPaused) {
            player.play()
        }
        onDispose {
            // Runs on every change of isCurrentPage, so swiping away pauses the player and reports
            // its position.
            onPosition(player.currentPosition)
            player.pause()
            onPlayingChanged(false)
        }
    }
    LaunchedEffect(isPaused) {
        // Only reacts to isPaused turning true; turning it false does not start playback here.
        if (isPaused) {
            player.pause()
            onPlayingChanged(false)
        }
    }
    Box(Modifier.fillMaxSize()) {
        // The factory and update both point the view at the current player, so a rebuilt player
        // replaces the old one in the same view.
        AndroidView(
            factory = { viewContext -> PlayerView(viewContext).apply { this.player = player } },
            modifier = Modifier.fillMaxSize(),
            update = { it.player = player },
        )
        // An error message takes priority over the seek hint.
        if (hasError.value) {
            Text(
                text = I18n.translate(I18n.currentLanguage(), "Файл повреждён"),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else if (!seekable.value && !isLocal) {
            Text(
                text = I18n.translate(I18n.currentLanguage(), "Скачайте, чтобы перематывать"),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 72.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = Color.White,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Full-page prompt for a video that cannot be played right now, with a download button and status
 * text fed from the cache's job store and the local download result.
 */
@Composable
fun ShowDownloadStatus(
    item: DownloadItem,
    cache: MediaCache,
    isOnline: Boolean,
    onDownloaded: (String) -> Unit
) {
    val jobs = cache.statusStore.collectAsState()
    val fileName = item.id
    val statusInfo = if (fileName != null) jobs.value[fileName] else null
    // A queued job shows a queue label instead of a percentage.
    val isQueued = statusInfo?.phase == DownloadState.QUEUED
    val requested = remember(fileName) { mutableStateOf(false) }
    val progress = remember(fileName) { mutableIntStateOf(0) }
    // Holds the failure code or message from the last local download attempt, or null when there
    // is none.
    val error = remember(fileName) { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val isActive = requested.value || statusInfo != null
    LaunchedEffect(statusInfo?.progress()) {
        if (statusInfo != null) progress.intValue = statusInfo.progress()
    }
    // Branch order matters: being offline overrides any stored error, and known error codes are
    // checked before the generic failure text.
    val message = when {
        !isOnline -> I18n.translate(
            I18n.currentLanguage(),
            "Нет сети и файла. Скачайте, когда будет интернет.",
        )
        // These codes come from the errorCode of a ServerErrorException; any other failure stores
        // its message and lands on the generic text.
        error.value == "enospc" -> I18n.translate(I18n.currentLanguage(), "Недостаточно места")
        error.value == "corrupt" -> I18n.translate(I18n.currentLanguage(), "Файл повреждён")
        error.value != null -> I18n.translate(I18n.currentLanguage(), "Не скачалось")
        else -> I18n.translate(I18n.currentLanguage(), "Скачайте, чтобы смотреть")
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = w2.o.i(),
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = Color.White.copy(alpha = 0.3f),
            )
            Text(
                text = message,
                color = Color.White.copy(alpha = 0.85f),
                style = MaterialTheme.typography.bodyMedium,
            )
            if (isActive) {
                Text(
                    text = if (isQueued) {
                        I18n.translate(I18n.currentLanguage(), "В очереди")
                    } else {
                        // The translated pattern takes the whole percentage, so progress 42 prints
                        // the number followed by a literal percent sign.
                        String.format(I18n.translate(I18n.currentLanguage(), "Скачивание %s%%"), progress.intValue)
                    },
                    color = Color.White.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.labelSmall,
                )
            } else {
                Text(
                    text = I18n.translate(I18n.currentLanguage(), "Скачать"),
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.White.copy(alpha = 0.15f))
                        .clickable(onClick = {
                            requested.value = true
                            error.value = null
                            scope.launch {
                                val result = cache.download(item) { progress.intValue = it }
                                requested.value = false
                                // Success hands the new URI up so the page re-resolves and
                                // MediaContent plays it; failure is only shown through the message
                                // above.
                                result.fold(
                                    onSuccess = { onDownloaded(it) },
                                    onFailure = { error.value = (it as? app.emoji.sync.ServerErrorException)?.errorCode ?: it.message.orEmpty() },
                                )
                            }
                        })
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}

/**
 * Shows one image with pinch zoom, pan, double-tap zoom and a vertical swipe-to-dismiss that fades
 * the image as it moves.
 */
@Composable
fun ZoomableImage(
    url: String,
    contentDescription: String?,
    isActive: Boolean,
    onDismiss: () -> Unit,
    onZoomChanged: (Boolean) -> Unit
) {
    val scope = rememberCoroutineScope()
    // Transform state is keyed by url, so a new image starts unzoomed and centred.
    val scale = remember(url) { mutableFloatStateOf(1f) }
    val offsetX = remember(url) { mutableFloatStateOf(0f) }
    val offsetY = remember(url) { mutableFloatStateOf(0f) }
    val dismissOffset = remember(url) { mutableFloatStateOf(0f) }
    // Starts at 1 instead of 0 so the alpha division below never divides by zero before the first
    // measurement.
    val containerWidth = remember { mutableFloatStateOf(1f) }
    val containerHeight = remember { mutableFloatStateOf(1f) }
    // Reset the zoom when the page is no longer shown.
    LaunchedEffect(isActive) {
        // Only the local transform is reset here; onZoomChanged is not called.
        if (!isActive) {
            scale.floatValue = 1f
            offsetX.floatValue = 0f
            offsetY.floatValue = 0f
            dismissOffset.floatValue = 0f
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged {
                containerWidth.floatValue = it.width.toFloat()
                containerHeight.floatValue = it.height.toFloat()
            }
            .pointerInput(url) {
                // Double tap toggles between 1x and 2x, always recentring, and reports the new
                // zoom state to the pager.
                detectTapGestures(onDoubleTap = {
                    if (scale.floatValue > 1f) {
                        animateTransform(scope, scale, offsetX, offsetY, 1f, 0f, 0f)
                        onZoomChanged(false)
                    } else {
                        animateTransform(scope, scale, offsetX, offsetY, 2f, 0f, 0f)
                        onZoomChanged(true)
                    }
                })
            }
            .pointerInput(url) {
                detectTransformGestures { _, pan, zoom, _ ->
                    val newScale = (scale.floatValue * zoom).coerceIn(1f, 5f)
                    scale.floatValue = newScale
                    onZoomChanged(newScale > 1f)
                    if (newScale > 1f) {
                        // Pan is clamped against the scaled size, so at 2x on a 1000 px wide box
                        // the image may move at most 500 px either way.
                        offsetX.floatValue = clampOffset(offsetX.floatValue + pan.x, newScale, size.width.toFloat())
                        offsetY.floatValue = clampOffset(offsetY.floatValue + pan.y, newScale, size.height.toFloat())
                    } else if (offsetX.floatValue != 0f || offsetY.floatValue != 0f) {
                        animateTransform(scope, scale, offsetX, offsetY, 1f, 0f, 0f)
                    } else {
                        // At 1x and centred, vertical drags build up the dismiss offset; on a 2000
                        // px tall box the viewer closes past 500 px either way.
                        dismissOffset.floatValue += pan.y
                        if (abs(dismissOffset.floatValue) > containerHeight.floatValue / 4f) {
                            onDismiss()
                        }
                    }
                }
            }
            .pointerInput(url) {
                // A drag let go short of the dismiss distance puts the image back.
                awaitEachGesture {
                    // requireUnconsumed is false and events are read in the Final pass, so this
                    // watcher sees the gesture even after the transform detector has consumed it.
                    awaitFirstDown(requireUnconsumed = false)
                    do {
                        val event = awaitPointerEvent(PointerEventPass.Final)
                    } while (event.changes.any { it.pressed })
                    // Runs once every pointer is up, so a drag let go short of the threshold snaps
                    // back without animation.
                    dismissOffset.floatValue = 0f
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        AsyncImage(
            model = url,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize().graphicsLayer {
                scaleX = scale.floatValue
                scaleY = scale.floatValue
                translationX = offsetX.floatValue
                // The dismiss drag adds to the pan offset, so the image moves with the finger even
                // while unzoomed.
                translationY = offsetY.floatValue + dismissOffset.floatValue
                // Fades in proportion to the drag; a 500 px drag on a 2000 px box gives alpha
                // 0.75, and the value never drops below 0.
                alpha = 1f - (abs(dismissOffset.floatValue) / containerHeight.floatValue).coerceIn(0f, 1f)
            },
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Picks the URI shown for an item: a stored override wins, then a cached file: URI, and otherwise
 * the item's own url.
 */
fun resolveDisplayUri(
    cache: MediaCache,
    status: MutableState<Map<String, String>>,
    item: DownloadItem
): String {
    val key = getDisplayName(item)
    val url = item.url
    val statusItem = status.value[key]
    if (statusItem != null) return statusItem
    // The lookup uses remoteUrl when present, falling back to url, together with the item id.
    val uri = cache.getUri(
        item.remoteUrl ?: url,
        item.id,
    )
    // Any non-file result from the cache is ignored, so items not on disk keep their original url.
    if (uri.startsWith("file:")) return uri
    return url
}

/**
 * Animates scale and both offsets together from their values at call time to the targets, driving
 * one 0-to-1 fraction and interpolating each value linearly.
 */
fun animateTransform(
    scope: CoroutineScope,
    scale: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    targetScale: Float,
    targetOffsetX: Float,
    targetOffsetY: Float
) {
    // Start values are captured before launching, so the animation begins from where the gesture
    // left the image.
    val startScale = scale.floatValue
    val startOffsetX = offsetX.floatValue
    val startOffsetY = offsetY.floatValue
    scope.launch {
        animate(0f, 1f) { fraction, _ ->
            scale.floatValue = lerp(startScale, targetScale, fraction)
            offsetX.floatValue = lerp(startOffsetX, targetOffsetX, fraction)
            offsetY.floatValue = lerp(startOffsetY, targetOffsetY, fraction)
        }
    }
}

// Limits the pan offset so the scaled content never leaves the container.
fun clampOffset(offset: Float, scale: Float, size: Float): Float {
    // At 1.5x on a 600 px side the limit is 150 px; scales below 1 would give a negative limit,
    // which is raised to 0.
    var maxOffset = (scale - 1f) * size / 2f
    if (maxOffset < 0f) {
        maxOffset = 0f
    }
    return offset.coerceIn(-maxOffset, maxOffset)
}

/**
 * Copies the gravity, size and all seven inset values of one layer from source to target; index
 * must be a valid layer in both drawables.
 */
fun copyLayerAttributes(source: LayerDrawable, target: LayerDrawable, index: Int) {
    target.setLayerGravity(index, source.getLayerGravity(index))
    target.setLayerWidth(index, source.getLayerWidth(index))
    target.setLayerHeight(index, source.getLayerHeight(index))
    target.setLayerInsetLeft(index, source.getLayerInsetLeft(index))
    target.setLayerInsetRight(index, source.getLayerInsetRight(index))
    target.setLayerInsetTop(index, source.getLayerInsetTop(index))
    target.setLayerInsetBottom(index, source.getLayerInsetBottom(index))
    // Start and end insets are copied after left and right so relative insets set on the source
    // also come across to the target.
    target.setLayerInsetStart(index, source.getLayerInsetStart(index))
    target.setLayerInsetEnd(index, source.getLayerInsetEnd(index))
}
