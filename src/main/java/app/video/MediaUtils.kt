/*
 * Gathers static helpers for three jobs: stitching recorded video-note segments into one MP4,
 * rendering chat markdown in Compose, and small Android, coroutine and ViewModel adapters.
 * Stitching either copies compressed samples as they are (remuxSegments) or re-encodes them. To
 * re-encode, transcodeSegments runs transcodeFrames per segment, which decodes frames into an I420
 * array via copyImageToI420 or copyDecodedBuffer. queueFrameInput then feeds each frame to one AVC
 * encoder, drainEncoder moves the encoder output into the muxer, and copyTrackSamples appends the
 * audio. MarkdownText splits text at code fences into CodeBlock and MarkdownInlineText, which
 * builds styled text with appendInlineMarkdown and shares plain results through MarkdownCache.
 */
package app.video

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import android.os.CancellationSignal
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.ExtractedText
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import app.chatexport.ChatExportSlots
import app.chat.ui4.MessageHistoryViewModel
import app.chatexport.ExportConfirmButton
import app.chatexport.ExportDismissButton
import app.chatexport.ExportFormatPicker
import app.connection.ConnectionBannerSlots
import realtime.ConnectionState
import app.locale.StringResolver.LocalLanguage
import app.locale.StringResources.localized
import app.markdown.CodeSegment
import app.markdown.InlineSegment
import app.markdown.MarkdownCache
import app.markdown.MarkdownCacheKey
import app.markdown.MarkdownPatterns
import app.markdown.MarkdownColors
import app.markdown.MarkdownSegment
import app.markdown.indexOfClosing
import app.mute.MuteTimeFormat
import app.mute.MuteUntilKind
import app.mute.MuteUntilLabel
import androidx.compose.runtime.collectAsState
import app.linkpreview.EncodeStep
import app.linkpreview.FrameRotator
import app.linkpreview.VideoNoteSegment
import androidx.activity.SystemBarStyle
import androidx.compose.foundation.horizontalScroll
import androidx.compose.ui.text.font.Font
import androidx.room.RoomDatabase
import androidx.room.CoroutinesRoom
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder

abstract class MediaUtils {

    /**
     * The default does nothing, so subclasses override it only when they need to change the
     * window.
     */
    open fun adjustWindow(window: Window) {}

    abstract fun applyBarStyles(
        startStyle: SystemBarStyle,
        endStyle: SystemBarStyle,
        window: Window,
        view: View,
        startFlag: Boolean,
        endFlag: Boolean
    )

    companion object {
        @JvmField
        var cachedVector: e2.e_2? = null

        // Writes `rows` rows of `rowLength` bytes from `src` into a (possibly strided) plane buffer.
        @JvmStatic
        fun writePlane(
            srcOffset: Int,
            srcRowStride: Int,
            rowLength: Int,
            rows: Int,
            dstRowStride: Int,
            pixelStride: Int,
            buffer: ByteBuffer,
            src: ByteArray
        ) {
            // duplicate() gives an independent position, so the relative put below leaves the
            // caller's buffer position untouched; the absolute puts in the strided branch never
            // move it either.
            val target = buffer.duplicate()
            for (row in 0 until rows) {
                // Source rows are packed at srcRowStride after srcOffset, and destination rows
                // start at row * dstRowStride; e.g. with dstRowStride 384 and pixelStride 2, row
                // 1, column 3 lands at 384 + 6 = 390.
                val from = row * srcRowStride + srcOffset
                val to = row * dstRowStride
                // Contiguous pixels go in with one bulk put per row; otherwise each byte is placed
                // at col * pixelStride, so interleaved planes such as semi-planar chroma get every
                // other slot.
                if (pixelStride == 1) {
                    target.position(to)
                    target.put(src, from, rowLength)
                } else {
                    for (col in 0 until rowLength) {
                        target.put(col * pixelStride + to, src[from + col])
                    }
                }
            }
        }

        @JvmStatic
        fun findTrackIndex(extractor: MediaExtractor, mimePrefix: String): Int? {
            val trackCount = extractor.trackCount
            for (i in 0 until trackCount) {
                val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)
                if (mime != null && mime.startsWith(mimePrefix)) {
                    return i
                }
            }
            return null
        }

        @JvmStatic
        fun foldElement(
            element: CoroutineContext.Element,
            initial: Any?,
            operation: (Any?, CoroutineContext.Element) -> Any?
        ): Any? = operation(initial, element)

        @JvmStatic
        fun generationalId(spec: WorkSpec): WorkGenerationalId = WorkGenerationalId(spec.id, spec.generation)

        @JvmStatic
        fun <VM : ViewModel> createViewModel(
            owner: ViewModelStoreOwner,
            modelClass: KClass<VM>,
            factory: ViewModelProvider.Factory?,
            extras: CreationExtras
        ): VM {
            // Factory precedence is an explicit factory first, then the owner's default factory,
            // and only otherwise ViewModelProvider.create(owner), which receives no extras.
            val provider = if (factory != null) {
                ViewModelProvider(owner.viewModelStore, factory, extras)
            } else if (owner is HasDefaultViewModelProviderFactory) {
                ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
            } else {
                ViewModelProvider.create(owner)
            }
            // Local and anonymous classes have no qualified name, so they cannot form the key and
            // are rejected.
            val name = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key is the DefaultKey prefix plus the class name, the same key
            // ViewModelProvider.get(class) uses. A lookup by class alone therefore returns this
            // same instance from the owner's store.
            return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass)
        }

        @JvmStatic
        fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? =
            if (element.key == key) element else null

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntent(context: Context, activity: ComponentName): Intent? {
            // With no declared parent there is nothing to navigate up to, so null is returned.
            val parentActivityName = getParentActivityName(context, activity) ?: return null
            val component = ComponentName(activity.packageName, parentActivityName)
            // A parent with no parent of its own is treated as a root and gets a launcher-style
            // main intent; otherwise it gets a plain explicit intent. Lookups of unknown
            // components throw NameNotFoundException.
            return if (getParentActivityName(context, component) == null) {
                Intent.makeMainActivity(component)
            } else {
                Intent().setComponent(component)
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(context: Context, activity: ComponentName): String? {
            val sdk = Build.VERSION.SDK_INT
            // The flags passed depend on the running SDK level.
            val info = context.packageManager.getActivityInfo(
                activity,
                if (sdk >= 29) 269222528 else if (sdk >= 24) 787072 else 640
            )
            // The manifest's parentActivityName attribute wins; the support meta-data entry is
            // read only when the attribute is absent.
            info.parentActivityName?.let { return it }
            val meta = info.metaData ?: return null
            val parent = meta.getString("android.support.PARENT_ACTIVITY") ?: return null
            // A value starting with '.' is relative and gets the app's package name prefixed, so
            // ".MainActivity" becomes context.packageName + ".MainActivity"; any other value is
            // taken as a full class name.
            return if (parent[0] == '.') context.packageName + parent else parent
        }

        @JvmStatic
        fun lastProgressionValue(start: Int, endInclusive: Int, step: Int): Int {
            when {
                step > 0 -> return if (start >= endInclusive) endInclusive else endInclusive - differenceModulo(
                    endInclusive,
                    start,
                    step
                )

                step < 0 -> return if (start <= endInclusive) endInclusive else endInclusive + differenceModulo(
                    start,
                    endInclusive,
                    -step
                )

                else -> throw IllegalArgumentException("Step is zero.")
            }
        }

        // Returns (a - b) mod c within 0 until c without computing a - b, which could overflow
        // Int. Each operand is reduced first, and the difference is reduced again to clear a
        // negative remainder; e.g. a = -3, b = 2, c = 4 gives ((-3 - 2) % 4 + 4) % 4 = 3.
        private fun differenceModulo(a: Int, b: Int, c: Int): Int {
            val mod = a % c
            val mod2 = b % c
            return ((mod - mod2) % c + c) % c
        }

        @JvmStatic
        fun scrolling(modifier: Modifier, state: ScrollState): Modifier =
            modifier.horizontalScroll(state)

        /** A sheet's content kept clear of [insets] (the navigation bar's, from [rememberAppSpacing]). */
        @JvmStatic
        fun withPadding(modifier: Modifier, insets: androidx.compose.foundation.layout.WindowInsets): Modifier =
            modifier.windowInsetsPadding(insets)

        /** The navigation bar's insets, read in the caller's composition (compiled form: the composer as argument). */
        @JvmStatic
        fun rememberAppSpacing(composer: androidx.compose.runtime.Composer): androidx.compose.foundation.layout.WindowInsets {
            val read: @androidx.compose.runtime.Composable () -> androidx.compose.foundation.layout.WindowInsets =
                { androidx.compose.foundation.layout.WindowInsets.navigationBars }
            @Suppress("UNCHECKED_CAST")
            return (read as (androidx.compose.runtime.Composer, Int) -> androidx.compose.foundation.layout.WindowInsets)(composer, 0)
        }

        @JvmStatic
        fun minusElementKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
            if (element.key == key) EmptyCoroutineContext else element

        @Composable
        @JvmStatic
        fun muteUntilLabel(until: String?): String {
            // Only the "ru" language gets Russian month names and day-first patterns; every other
            // language uses English.
            val locale = if (LocalLanguage.current == "ru") Locale.forLanguageTag("ru") else Locale.ENGLISH
            // Times are compared in the device's zone, so "today" and "tomorrow" follow the local
            // calendar day rather than UTC.
            val now = ZonedDateTime.now(ZoneId.systemDefault())
            val formatter = MuteTimeFormat.timeFormatter

            // Parsing tries a timestamp with an offset first and then a plain instant; if both
            // throw, the result is null.
            fun parse(value: String?): Instant? {
                if (value == null || value.isBlank()) return null
                return try {
                    OffsetDateTime.parse(value).toInstant()
                } catch (e: Exception) {
                    try {
                        Instant.parse(value)
                    } catch (e: Exception) {
                        null
                    }
                }
            }

            val instant = parse(until)
            // Only instants still in the future get a label.
            val label = if (instant != null && instant.isAfter(now.toInstant())) {
                val check = parse(until)
                if (check == null || check.isBefore(MuteTimeFormat.foreverThreshold)) {
                    val at = instant.atZone(now.zone)
                    val date = at.toLocalDate()
                    val today = now.toLocalDate()
                    if (date == today) {
                        MuteUntilLabel(MuteUntilKind.TODAY, at.format(formatter))
                    } else if (date == today.plusDays(1L)) {
                        MuteUntilLabel(MuteUntilKind.TOMORROW, at.format(formatter))
                    } else {
                        // A date later this year in English is formatted as "MMM d"; a date in
                        // another year adds ", yyyy".
                        val pattern = if (locale.language == "ru") {
                            if (date.year == today.year) "d MMM" else "d MMM yyyy"
                        } else {
                            if (date.year == today.year) "MMM d" else "MMM d, yyyy"
                        }
                        MuteUntilLabel(MuteUntilKind.DATE, at.format(DateTimeFormatter.ofPattern(pattern, locale)))
                    }
                } else {
                    null
                }
            } else {
                null
            }

            // Each kind picks its own resource string and fills %s with the label text. A null
            // label selects the one string without a placeholder.
            return when (label?.kind) {
                null -> localized("\u0411\u0435\u0437 \u0437\u0432\u0443\u043a\u0430 \u043d\u0430\u0432\u0441\u0435\u0433\u0434\u0430")
                MuteUntilKind.TODAY, MuteUntilKind.DATE -> String.format(
                    localized("\u0411\u0435\u0437 \u0437\u0432\u0443\u043a\u0430 \u0434\u043e %s"),
                    label.text
                )
                MuteUntilKind.TOMORROW -> String.format(
                    localized("\u0411\u0435\u0437 \u0437\u0432\u0443\u043a\u0430 \u0434\u043e \u0437\u0430\u0432\u0442\u0440\u0430 %s"),
                    label.text
                )
            }
        }

        // Copies the segments' compressed samples into one file without re-encoding.
        @JvmStatic
        @Throws(IOException::class)
        fun remuxSegments(segments: ArrayList<Pair<VideoNoteSegment, EncodeStep>>, rotation: Int, output: File) {
            val muxer = MediaMuxer(output.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            try {
                // The orientation hint is the only rotation the output carries, because
                // KEY_ROTATION is forced to 0 in the copied track formats.
                muxer.setOrientationHint(rotation)

                // Track formats come only from the first segment, and every segment's samples are
                // written into those tracks.
                val firstPath = segments.first().first.file.absolutePath
                val videoFormat = getTrackFormat(firstPath, "video/")
                if (videoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                    videoFormat.setInteger(MediaFormat.KEY_ROTATION, 0)
                }
                // If the first segment has no readable audio track, the output gets no audio track
                // at all (audioOut stays -1).
                val audioFormat = runCatching {
                    getTrackFormat(firstPath, "audio/").apply {
                        if (containsKey(MediaFormat.KEY_ROTATION)) {
                            setInteger(MediaFormat.KEY_ROTATION, 0)
                        }
                    }
                }.getOrNull()

                // All tracks are added before start(), because MediaMuxer rejects addTrack once
                // started.
                val videoOut = muxer.addTrack(videoFormat)
                val audioOut = if (audioFormat != null) muxer.addTrack(audioFormat) else -1
                muxer.start()

                // One 2 MiB direct buffer and one BufferInfo are reused for every sample of every
                // segment.
                val buffer = ByteBuffer.allocateDirect(2 * 1024 * 1024)
                val info = MediaCodec.BufferInfo()
                for ((segment, placement) in segments) {
                    // A video copy failure propagates and aborts the stitch. An audio failure is
                    // only logged, and that segment is left without audio.
                    copyTrackSamples(
                        segment.file.absolutePath, "video/", videoOut, muxer, buffer, info, placement.ptsOffsetUs
                    )
                    if (audioOut >= 0) {
                        runCatching {
                            copyTrackSamples(
                                segment.file.absolutePath, "audio/", audioOut, muxer, buffer, info, placement.ptsOffsetUs
                            )
                        }.exceptionOrNull()?.let {
                            Log.w("VideoNoteStitch", "audio copy failed for " + segment.file.name, it)
                        }
                    }
                }

                muxer.stop()
            } finally {
                // The muxer is released even when a copy throws, and a failing release does not
                // hide the original error.
                runCatching { muxer.release() }
            }
        }

        // Decodes every segment and re-encodes the frames into one AVC stream, then appends the audio.
        @JvmStatic
        @Throws(IOException::class)
        fun transcodeSegments(segments: ArrayList<Pair<VideoNoteSegment, EncodeStep>>, rotation: Int, output: File) {
            // Output size, bit rate and frame rate come from the first segment's video track.
            // Later segments are assumed to decode to the same width and height, because the frame
            // arrays are sized once.
            val firstPath = segments.first().first.file.absolutePath
            val videoFormat = getTrackFormat(firstPath, "video/")
            val width = videoFormat.getInteger(MediaFormat.KEY_WIDTH)
            val height = videoFormat.getInteger(MediaFormat.KEY_HEIGHT)
            // A missing bit rate defaults to 1,200,000, and the value is later clamped to
            // 500,000–1,800,000, so a 4,000,000 source is encoded at 1,800,000.
            val bitRate = if (videoFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                videoFormat.getInteger(MediaFormat.KEY_BIT_RATE)
            } else {
                1200000
            }
            var frameRate = 30
            if (videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                // The frame rate is clamped to 15–30, so a 60 fps source is encoded at 30; a
                // missing key gives 30.
                frameRate = videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE).coerceIn(15, 30)
            }
            val audioFormat = runCatching {
                getTrackFormat(firstPath, "audio/").apply {
                    if (containsKey(MediaFormat.KEY_ROTATION)) {
                        setInteger(MediaFormat.KEY_ROTATION, 0)
                    }
                }
            }.getOrNull()

            val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
            // If the encoder's capabilities cannot be read, it is treated as supporting nothing,
            // which leads to the flexible fallback below.
            val supported = runCatching {
                encoder.codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).colorFormats
            }.getOrNull() ?: IntArray(0)
            // This is the preferred order of input layouts; the first one the encoder lists wins.
            val prefs = intArrayOf(
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                2141391872,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
            )
            val colorFormat = prefs.firstOrNull { it in supported }
                ?: MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible

            val outFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
                setInteger(MediaFormat.KEY_BIT_RATE, bitRate.coerceIn(500_000, 1_800_000))
                setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
                // A key-frame interval of 1 asks for a sync frame about every second.
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }
            // If configuring or starting the encoder, or creating the muxer, fails, the encoder is
            // released before the error propagates, because the finally below is not reached yet.
            val muxer = try {
                encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                encoder.start()

                MediaMuxer(output.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            } catch (e: Throwable) {
                runCatching { encoder.release() }
                throw e
            }
            // These holders let drainEncoder, called from inside the per-frame lambda, record
            // whether the muxer has started and which track indices it assigned.
            val muxerStarted = Ref.BooleanRef()
            val videoOut = Ref.IntRef()
            videoOut.element = -1
            val audioOut = Ref.IntRef()
            audioOut.element = -1
            try {
                muxer.setOrientationHint(rotation)
                // Each array holds one I420 frame of width * height * 3 / 2 bytes, e.g. 345,600
                // for 480 × 480; frameBytes is three times the luma size, so half of it is that
                // frame size.
                val frameBytes = width * height * 3
                val frame = ByteArray(frameBytes / 2)
                val rotated = ByteArray(frameBytes / 2)
                val converted = ByteArray(frameBytes / 2)
                val info = MediaCodec.BufferInfo()

                for ((segment, placement) in segments) {
                    // The encoder is drained after every queued frame so its input buffers keep
                    // freeing up; each of these drains returns after one short empty wait.
                    transcodeFrames(
                        segment.file.absolutePath, encoder, colorFormat, width, height,
                        placement.rotateDeg, placement.ptsOffsetUs, frame, rotated, converted
                    ) {
                        drainEncoder(encoder, info, muxerStarted, videoOut, muxer, audioFormat, audioOut, false)
                    }
                }
                // The final drain signals the end of input and waits for the end-of-stream buffer.
                drainEncoder(encoder, info, muxerStarted, videoOut, muxer, audioFormat, audioOut, true)
                // The muxer starts only when the encoder reports its output format; without that
                // nothing was written and stop() would fail.
                if (!muxerStarted.element) {
                    throw IllegalStateException("encoder produced no output format")
                }
                // Audio is appended after all the video, with each segment's audio shifted by that
                // segment's ptsOffsetUs. Its track was added in drainEncoder together with the
                // video track, before the muxer started.
                if (audioOut.element >= 0) {
                    val buffer = ByteBuffer.allocateDirect(262144)
                    val audioInfo = MediaCodec.BufferInfo()
                    for ((segment, placement) in segments) {
                        runCatching {
                            copyTrackSamples(
                                segment.file.absolutePath, "audio/", audioOut.element, muxer, buffer, audioInfo,
                                placement.ptsOffsetUs
                            )
                        }.exceptionOrNull()?.let {
                            Log.w("VideoNoteStitch", "audio copy failed for " + segment.file.name, it)
                        }
                    }
                }

                muxer.stop()
            } finally {
                // Each cleanup step runs in its own runCatching, so a failing stop cannot skip the
                // releases.
                runCatching { encoder.stop() }
                runCatching { encoder.release() }
                runCatching { muxer.release() }
            }
        }

        @JvmStatic
        fun drainEncoder(
            encoder: MediaCodec,
            info: MediaCodec.BufferInfo,
            muxerStarted: Ref.BooleanRef,
            outIndex: Ref.IntRef,
            muxer: MediaMuxer,
            audioFormat: MediaFormat?,
            audioOutIndex: Ref.IntRef,
            endOfStream: Boolean
        ) {
            if (endOfStream) {
                runCatching { encoder.signalEndOfInputStream() }
            }
            var retries = 0
            while (true) {
                val ix = encoder.dequeueOutputBuffer(info, if (endOfStream) 50_000L else 16_000L)
                when {
                    ix == MediaCodec.INFO_TRY_AGAIN_LATER ->
                        if (endOfStream && ++retries <= 40) continue else return
                    // The first format change adds the video track, plus the audio track if an
                    // audio format exists, and then starts the muxer; later format changes are
                    // ignored.
                    ix == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> if (!muxerStarted.element) {
                        outIndex.element = muxer.addTrack(encoder.outputFormat)
                        audioFormat?.let { audioOutIndex.element = muxer.addTrack(it) }
                        muxer.start()
                        muxerStarted.element = true
                    }
                    ix == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> Unit
                    ix < 0 -> Unit
                    else -> {
                        val buf = encoder.getOutputBuffer(ix)
                        // Codec-config buffers are skipped, and data produced before the muxer
                        // starts is dropped.
                        val isConfig = (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                        if (buf != null && info.size > 0 && muxerStarted.element && !isConfig) {
                            muxer.writeSampleData(outIndex.element, buf, info)
                        }
                        // Every dequeued buffer goes back to the codec, whether or not it was
                        // written.
                        encoder.releaseOutputBuffer(ix, false)
                        if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return
                    }
                }
            }
        }

        // Appends `text` to the builder, turning inline markdown (code, bold, underline, spoilers,
        // italics, strike-through and links) into styles and string annotations.
        @JvmStatic
        fun appendInlineMarkdown(
            builder: AnnotatedString.Builder,
            text: String,
            colors: MarkdownColors,
            revealed: Set<String>,
            spoilerCounter: IntArray
        ) {
            // At each position the markers are tried in a fixed order. Code comes first so its
            // content is never parsed, and double markers come before their single forms so "**"
            // is not read as two italics. An opening marker without a match falls through and is
            // appended as plain text.
            var index = 0
            while (index < text.length) {
                if (text[index] == '`') {
                    val start = index + 1
                    val end = text.indexOfClosing("`", start, false, false, '`')
                    if (end != -1) {
                        val code = text.substring(start, end)
                        // Code spans are annotated "CODE" with their raw text, which
                        // MarkdownInlineText copies to the clipboard on tap.
                        builder.pushStringAnnotation("CODE", code)
                        builder.withStyle(
                            SpanStyle(fontFamily = FontFamily.Monospace, background = Color(colors.codeBackground.toULong()))
                        ) {
                            append(code)
                        }
                        builder.pop()
                        index = end + 1
                        continue
                    }
                }
                if (text.startsWith("**", index)) {
                    val start = index + 2
                    val end = text.indexOfClosing("**", start, true, true, '*')
                    if (end != -1) {
                        builder.withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            // Bold, underline, spoiler, italic and strike-through content is
                            // parsed again recursively, so these styles can nest inside each
                            // other.
                            appendInlineMarkdown(builder, text.substring(start, end), colors, revealed, spoilerCounter)
                        }
                        index = end + 2
                        continue
                    }
                }
                if (text.startsWith("__", index)) {
                    val start = index + 2
                    val end = text.indexOfClosing("__", start, true, true, '_')
                    if (end != -1) {
                        builder.withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                            appendInlineMarkdown(builder, text.substring(start, end), colors, revealed, spoilerCounter)
                        }
                        index = end + 2
                        continue
                    }
                }
                if (text.startsWith("||", index)) {
                    val start = index + 2
                    val end = text.indexOfClosing("||", start, true, false, null)
                    if (end != -1) {
                        // Spoiler ids run "s0", "s1", … in order of appearance across the whole
                        // recursive pass, because the counter array is shared. The same text
                        // therefore yields the same ids on every rebuild, so revealed ids stay
                        // valid.
                        val id = "s" + spoilerCounter[0]++
                        builder.pushStringAnnotation("SPOILER", id)
                        // A revealed spoiler keeps its SPOILER annotation but loses the hiding
                        // style.
                        if (revealed.contains(id)) {
                            appendInlineMarkdown(builder, text.substring(start, end), colors, revealed, spoilerCounter)
                        } else {
                            // A hidden spoiler paints the text and its background in the same
                            // color, which hides the characters while keeping their layout.
                            builder.withStyle(SpanStyle(color = Color(colors.spoilerBackground.toULong()), background = Color(colors.spoilerBackground.toULong()))) {
                                appendInlineMarkdown(builder, text.substring(start, end), colors, revealed, spoilerCounter)
                            }
                        }
                        builder.pop()
                        index = end + 2
                        continue
                    }
                }
                if (text[index] == '*') {
                    val start = index + 1
                    val end = text.indexOfClosing("*", start, false, true, '*')
                    if (end != -1) {
                        builder.withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                            appendInlineMarkdown(builder, text.substring(start, end), colors, revealed, spoilerCounter)
                        }
                        index = end + 1
                        continue
                    }
                }
                if (text[index] == '_') {
                    val previous = if (index != 0) text[index - 1] else null
                    // Underscore italics need a word boundary on both sides: the character before
                    // must not be a letter, digit, '_' or '/', and the one after the closing '_'
                    // must not be a letter, digit or '_'. So "snake_case_name" stays literal,
                    // while "_word_" becomes italic.
                    if (previous == null || (!previous.isLetterOrDigit() && previous != '_' && previous != '/')) {
                        val start = index + 1
                        val end = text.indexOfClosing("_", start, false, true, '_')
                        if (end != -1) {
                            val after = end + 1
                            val next = if (after < text.length) text[after] else null
                            if (next == null || (!next.isLetterOrDigit() && next != '_')) {
                                builder.withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                                    appendInlineMarkdown(
                                        builder, text.substring(start, end), colors, revealed, spoilerCounter
                                    )
                                }
                                index = after
                                continue
                            }
                        }
                    }
                }
                if (text[index] == '~') {
                    val start = index + 1
                    val end = text.indexOfClosing("~", start, false, true, '~')
                    if (end != -1) {
                        builder.withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                            appendInlineMarkdown(builder, text.substring(start, end), colors, revealed, spoilerCounter)
                        }
                        index = end + 1
                        continue
                    }
                }
                // Links are matched only at the start of the text or after a non-word character,
                // so a URL-like tail inside a word is not linked.
                val previous = if (index != 0) text[index - 1] else null
                if (previous == null || (!previous.isLetterOrDigit() && previous != '_')) {
                    val url = MarkdownPatterns.matchAt(text, index)?.value
                    if (url != null) {
                        builder.pushStringAnnotation("URL", url)
                        builder.withStyle(SpanStyle(color = Color(colors.link.toULong()), textDecoration = TextDecoration.Underline)) {
                            append(url)
                        }
                        builder.pop()
                        index += url.length
                        continue
                    }
                }
                // Any other character is copied unchanged, one at a time.
                builder.append(text[index])
                index++
            }
        }

        @JvmStatic
        fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext =
            if (context === EmptyCoroutineContext) element else element + context

        @JvmStatic
        fun queueFrameInput(
            encoder: MediaCodec,
            colorFormat: Int,
            frame: ByteArray,
            width: Int,
            height: Int,
            pts: Long,
            frameBytes: ByteArray
        ) {
            var attempts = 0
            var idx = -1
            while (idx < 0) {
                if (attempts++ >= 50) break
                idx = encoder.dequeueInputBuffer(16_000L)
            }
            if (idx < 0) throw IllegalStateException("encoder input timeout")

            // When the encoder exposes an input Image, each plane is written using that plane's
            // own row and pixel strides, so the configured color format does not matter on this
            // path.
            val image = runCatching { encoder.getInputImage(idx) }.getOrNull()
            if (image != null) {
                val yPlane = image.planes[0]
                val uPlane = image.planes[1]
                val vPlane = image.planes[2]
                writePlane(0, width, width, height, yPlane.rowStride, yPlane.pixelStride, yPlane.buffer, frame)
                val ySize = width * height
                val chromaWidth = width / 2
                val chromaHeight = height / 2
                // U follows the luma block and V follows U; for 640 × 480, U starts at 307,200 and
                // V at 384,000, each 320 × 240.
                writePlane(
                    ySize, chromaWidth, chromaWidth, chromaHeight, uPlane.rowStride, uPlane.pixelStride,
                    uPlane.buffer, frame
                )
                writePlane(
                    chromaWidth * chromaHeight + ySize, chromaWidth, chromaWidth, chromaHeight,
                    vPlane.rowStride, vPlane.pixelStride, vPlane.buffer, frame
                )
                // The queued size is the I420 size, width * height * 3 / 2.
                encoder.queueInputBuffer(idx, 0, ySize * 3 / 2, pts, 0)
                return
            }

            val dst = encoder.getInputBuffer(idx) ?: throw IllegalStateException("no encoder input buffer")
            dst.clear()
            // Without an Image, the bytes must match the configured layout. Planar and flexible
            // take the I420 frame as it is, the format checked next gets V-before-U interleaving,
            // and every other format gets U-before-V interleaving, written into frameBytes.
            val payload = when (colorFormat) {
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible -> frame
                2141391876 -> {
                    rearrangeChroma(frame, frameBytes, width, height, true)
                    frameBytes
                }
                else -> {
                    rearrangeChroma(frame, frameBytes, width, height, false)
                    frameBytes
                }
            }
            // The copy is cut to the buffer's remaining space, while the queued size still reports
            // the full payload length.
            dst.put(payload, 0, minOf(payload.size, dst.remaining()))
            encoder.queueInputBuffer(idx, 0, payload.size, pts, 0)
        }

        // Converts an I420 frame into a semi-planar one with interleaved chroma.
        private fun rearrangeChroma(src: ByteArray, dst: ByteArray, width: Int, height: Int, vFirst: Boolean) {
            // Luma is copied unchanged, then U and V samples are written as pairs, V first when
            // vFirst is set. For a 4 × 2 frame the 8 luma bytes are followed by U0 V0 U1 V1, or V0
            // U0 V1 U1.
            val ySize = width * height
            src.copyInto(dst, 0, 0, ySize)
            val uvSize = ySize / 4
            var out = ySize
            var srcU = ySize
            var srcV = ySize + uvSize
            repeat(uvSize) {
                dst[out] = if (vFirst) src[srcV] else src[srcU]
                dst[out + 1] = if (vFirst) src[srcU] else src[srcV]
                out += 2
                srcU++
                srcV++
            }
        }

        @Composable
        @JvmStatic
        fun rememberScrollPosition(): ScrollState =
            rememberSaveable(saver = ScrollState.Saver) { ScrollState(0) }

        @JvmStatic
        @Throws(IOException::class)
        fun getTrackFormat(path: String, mimePrefix: String): MediaFormat {
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(path)
                val idx = findTrackIndex(extractor, mimePrefix)
                    ?: throw IllegalStateException("no $mimePrefix track in $path")
                return extractor.getTrackFormat(idx)
            } finally {
                extractor.release()
            }
        }

        @JvmStatic
        fun roundToIntOffset(offset: Offset): IntOffset = IntOffset(Math.round(offset.x), Math.round(offset.y))

        @JvmStatic
        fun roundToIntChecked(value: Double): Int {
            if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            if (value > Int.MAX_VALUE) return Int.MAX_VALUE
            if (value < Int.MIN_VALUE) return Int.MIN_VALUE
            return Math.round(value).toInt()
        }

        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(value)
        }

        @JvmStatic
        fun roundToLongChecked(value: Double): Long {
            if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(value)
        }

        @Composable
        @JvmStatic
        fun BackPressHandler(enabled: Boolean = true, onBack: () -> Unit) {
            // rememberUpdatedState lets the callback, which is created once, always invoke the
            // newest onBack lambda.
            val currentOnBack = rememberUpdatedState(onBack)
            val callback = remember {
                object : OnBackPressedCallback(enabled) {
                    override fun handleOnBackPressed() {
                        currentOnBack.value()
                    }
                }
            }
            // Enabled is copied after each successful composition, so the dispatcher sees the
            // latest value.
            SideEffect { callback.isEnabled = enabled }
            val owner = LocalOnBackPressedDispatcherOwner.current
                ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
            val dispatcher = owner.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // The callback is registered again when the lifecycle owner or dispatcher changes and
            // is removed on dispose; registering with the lifecycle owner also ties it to that
            // lifecycle.
            DisposableEffect(lifecycleOwner, dispatcher) {
                dispatcher.addCallback(lifecycleOwner, callback)
                onDispose { callback.remove() }
            }
        }

        @Composable
        @JvmStatic
        fun ChatExportSection(
            chatId: Long,
            title: String,
            subtitle: String,
            viewModel: MessageHistoryViewModel = hiltViewModel()
        ) {
            val state = viewModel.uiStateFlow.collectAsState()
            val language = LocalLanguage.current
            val showDialog = rememberSaveable { mutableStateOf(false) }
            // The chosen format survives recreation. It defaults to "html" and also decides the
            // MIME type of the document the picker creates.
            val format = rememberSaveable { mutableStateOf("html") }
            val mimeType = when (format.value) {
                "json" -> "application/json"
                "txt" -> "text/plain"
                else -> "text/html"
            }
            // A cancelled pick gives null and exports nothing. The chosen format is passed on, so
            // exportToHtml also receives "json" or "txt".
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument(mimeType)) { uri ->
                if (uri != null) {
                    viewModel.exportToHtml(chatId, title, subtitle, format.value, language, uri)
                }
            }
            // The button is disabled while an export is running, so a second export cannot start.
            Button(
                onClick = { showDialog.value = true },
                modifier = Modifier.fillMaxWidth().testTag("chat-export"),
                enabled = !state.value.busy,
                content = ChatExportSlots.exportButton
            )
            if (state.value.busy) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            String.format(
                                localized("\u0417\u0430\u0433\u0440\u0443\u0436\u0435\u043d\u043e \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0439: %s"),
                                state.value.loaded
                            ),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.bodySmall
                        )
                        // Cancel acts on viewModel.loadJob; when that is null, the tap does
                        // nothing.
                        TextButton(onClick = { viewModel.loadJob?.cancel() }, content = ChatExportSlots.cancelButton)
                    }
                }
            }
            // The dialog's buttons receive the state holders themselves, so they can close it and
            // read the chosen format.
            if (showDialog.value) {
                AlertDialog(
                    onDismissRequest = { showDialog.value = false },
                    confirmButton = { ExportConfirmButton(showDialog, format, launcher, title) },
                    dismissButton = { ExportDismissButton(showDialog) },
                    title = ChatExportSlots.dialogTitle,
                    text = { ExportFormatPicker(format) }
                )
            }
        }

        @JvmStatic
        fun copyDecodedBuffer(buffer: ByteBuffer, format: MediaFormat, out: ByteArray, width: Int, height: Int) {
            val colorFormat = if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                format.getInteger(MediaFormat.KEY_COLOR_FORMAT)
            } else {
                -1
            }
            val size = buffer.remaining()
            val src = ByteArray(size)
            val pos = buffer.position()
            buffer.get(src)
            buffer.position(pos)

            // A planar source is already I420 and is copied up to width * height * 3 / 2 bytes or
            // the buffer size, whichever is smaller.
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                val limit = width * height * 3 / 2
                System.arraycopy(src, 0, out, 0, minOf(limit, size))
                return
            }

            // Any other or missing color format is treated as semi-planar. The U V pairs after the
            // luma block are split into a U plane followed by a V plane, so U0 V0 U1 V1 becomes U0
            // U1 … V0 V1.
            val ySize = width * height
            src.copyInto(out, 0, 0, ySize)
            val uvSize = ySize / 4
            var s = ySize
            var dU = ySize
            var dV = ySize + uvSize
            repeat(uvSize) {
                out[dU++] = src[s]
                out[dV++] = src[s + 1]
                s += 2
            }
        }

        @Composable
        @JvmStatic
        fun CodeBlock(code: String, colors: MarkdownColors, onCopy: (() -> Unit)?) {
            val clipboard = LocalClipboardManager.current
            // Only newlines are stripped at both ends, such as those next to the fence markers;
            // spaces and indentation stay.
            val trimmed = code.trim('\n')
            val corner = 8.dp
            // The rounded clip comes before the rectangular background, so the background is drawn
            // with rounded corners.
            val framed = clipTo(Modifier.padding(vertical = 4.dp), RoundedCornerShape(corner))
                .background(Color(colors.codeBackground.toULong()), RectangleShape)
            // Tapping anywhere copies the trimmed code and then calls onCopy. Long lines scroll
            // sideways because soft wrapping is off.
            Box(
                modifier = scrolling(
                    framed.clickable {
                        clipboard.setText(AnnotatedString(trimmed))
                        onCopy?.invoke()
                    },
                    rememberScrollPosition()
                ).padding(horizontal = 10.dp, vertical = corner)
            ) {
                Text(
                    trimmed,
                    color = Color(colors.text.toULong()),
                    fontSize = 14.sp,
                    fontFamily = FontFamily.Monospace,
                    lineHeight = 20.sp,
                    softWrap = false
                )
            }
        }

        @JvmStatic
        fun reverseScrolling(modifier: Modifier, state: ScrollState): Modifier =
            modifier.horizontalScroll(state, reverseScrolling = true)

        @JvmStatic
        fun resourceFont(resId: Int, weight: FontWeight): Font = Font(resId, weight)

        @Composable
        @JvmStatic
        fun <VM : ViewModel> obtainViewModel(
            modelClass: Class<VM>,
            owner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory?,
            extras: CreationExtras
        ): VM = createViewModel(owner, modelClass.kotlin, factory, extras)

        @Composable
        @JvmStatic
        fun MarkdownInlineText(
            text: String,
            textColor: Color,
            colors: MarkdownColors,
            highlight: String?,
            highlightColor: Color,
            onCodeCopy: (() -> Unit)?,
            mentionNames: List<String>,
            mentionColor: Color,
            onLastLineWidth: ((Float) -> Unit)?
        ) {
            // The set of revealed spoiler ids resets whenever the text changes, because ids only
            // mean something for one text.
            val revealed = remember(text) { mutableStateOf(emptySet<String>()) }
            val revealedValue = revealed.value
            val annotated = remember(text, textColor, revealedValue, highlight, mentionNames, mentionColor) {
                // The shared cache is used only for the plain rendering, because revealed spoilers
                // and highlights change the output without being part of the cache key.
                val cacheKey = if (revealed.value.isEmpty() && (highlight == null || highlight.isEmpty())) {
                    MarkdownCacheKey(text, colors, mentionNames, mentionColor)
                } else {
                    null
                }
                val cached = if (cacheKey != null) MarkdownCache.INSTANCE.get(cacheKey) as AnnotatedString? else null
                if (cached != null) {
                    cached
                } else {
                    val builder = AnnotatedString.Builder()
                    // A fresh counter starting at 0 keeps spoiler ids the same as in every earlier
                    // build of this text.
                    appendInlineMarkdown(builder, text, colors, revealed.value, intArrayOf(0))
                    var result = builder.toAnnotatedString()

                    // Mentions: "@name" not preceded by a word character, matching the longest known name first.
                    val plain = result.text
                    val mentions = ArrayList<IntRange>()
                    if (plain.indexOf('@') >= 0) {
                        // Blank names are dropped and longer names are tried first, so with the
                        // names "Al" and "Alex", the text "@Alex" matches the whole "Alex".
                        val names = mentionNames.filter { !it.isBlank() }.sortedWith(compareByDescending { it.length })
                        var i = 0
                        while (i < plain.length) {
                            i = plain.indexOf('@', i)
                            if (i < 0) break
                            val previous = if (i > 0) plain[i - 1] else ' '
                            // An '@' counts only at the start of the text or after a character
                            // that is not a letter, digit, '_', '/' or '&', so e-mail addresses
                            // and URL parts are not taken as mentions.
                            if (!previous.isLetterOrDigit() && previous != '_' && previous != '/' && previous != '&') {
                                val start = i + 1
                                var rest = plain.substring(start)
                                val known = names.firstOrNull { name ->
                                    rest.startsWith(name, true) && (rest.length == name.length ||
                                        rest[name.length].let { c -> !c.isLetterOrDigit() && c != '_' })
                                }
                                // An unknown name takes the following letters, digits and
                                // underscores, capped at 32 characters.
                                val length = if (known == null) {
                                    for (k in rest.indices) {
                                        val c = rest[k]
                                        if (!c.isLetterOrDigit() && c != '_') {
                                            rest = rest.substring(0, k)
                                            break
                                        }
                                    }
                                    rest.length.coerceAtMost(32)
                                } else {
                                    known.length
                                }
                                // Names shorter than two characters are not mentions, and the scan
                                // resumes after the '@'. A mention spans from the '@' to the end
                                // of the name, so "@bob hi" gives 0 until 4.
                                if (length >= 2) {
                                    val end = start + length
                                    mentions.add(i until end)
                                    i = end
                                } else {
                                    i = start
                                }
                            } else {
                                i++
                            }
                        }
                    }
                    if (mentions.isNotEmpty()) {
                        val styled = AnnotatedString.Builder(result)
                        for (range in mentions) {
                            val from = range.first
                            val to = range.last + 1
                            // A mention that overlaps a link or code span is left unstyled so
                            // those styles stay.
                            if (result.getStringAnnotations("URL", from, to).isEmpty() &&
                                result.getStringAnnotations("CODE", from, to).isEmpty()
                            ) {
                                styled.addStyle(SpanStyle(color = mentionColor, fontWeight = FontWeight.SemiBold), from, to)
                            }
                        }
                        result = styled.toAnnotatedString()
                    }

                    if (highlight != null && !highlight.isBlank()) {
                        val current = result.text
                        // Highlight matches are case-insensitive and non-overlapping, and each
                        // occurrence gets the background; "an" in "Banana" marks offsets 1–3 and
                        // 3–5.
                        var found = current.indexOf(highlight, 0, true)
                        if (found >= 0) {
                            val marked = AnnotatedString.Builder(result)
                            while (found >= 0) {
                                marked.addStyle(SpanStyle(background = highlightColor), found, found + highlight.length)
                                found = current.indexOf(highlight, found + highlight.length, true)
                            }
                            result = marked.toAnnotatedString()
                        }
                    }
                    // Only plain renderings are stored, matching the lookup rule above.
                    if (cacheKey != null) {
                        MarkdownCache.INSTANCE.put(cacheKey, result)
                    }
                    result
                }
            }
            val uriHandler = LocalUriHandler.current
            val clipboard = LocalClipboardManager.current
            val style = LocalTextStyle.current.copy(color = textColor)
            // The latest layout is kept so tap positions can be mapped to text offsets.
            val layout = remember { mutableStateOf<TextLayoutResult?>(null) }
            // Keying on annotated restarts the gesture handler with the new text whenever it
            // changes.
            val tapModifier = Modifier.pointerInput(annotated) {
                detectTapGestures { position ->
                    val result = layout.value ?: return@detectTapGestures
                    val offset = result.getOffsetForPosition(position)
                    // Taps are checked for a spoiler first, then a link, then code. Revealing a
                    // spoiler adds its id, which changes revealedValue and rebuilds the text
                    // without the hiding style.
                    val spoiler = annotated.getStringAnnotations("SPOILER", offset, offset).firstOrNull()
                    if (spoiler != null) {
                        revealed.value = revealed.value + spoiler.item
                        return@detectTapGestures
                    }
                    val url = annotated.getStringAnnotations("URL", offset, offset).firstOrNull()
                    if (url != null) {
                        uriHandler.openUri(url.item)
                        return@detectTapGestures
                    }
                    val code = annotated.getStringAnnotations("CODE", offset, offset).firstOrNull()
                    if (code != null) {
                        clipboard.setText(AnnotatedString(code.item))
                        onCodeCopy?.invoke()
                    }
                }
            }
            // After every layout the right edge of the last line is reported to onLastLineWidth.
            BasicText(
                text = annotated,
                modifier = tapModifier,
                style = style,
                onTextLayout = { result ->
                    layout.value = result
                    onLastLineWidth?.invoke(result.getLineRight(result.lineCount - 1))
                }
            )
        }

        @JvmStatic
        fun packInts(x: Int, y: Int): Long = (y.toLong() and 0xFFFFFFFFL) or (x.toLong() shl 32)

        @Composable
        @JvmStatic
        fun MarkdownText(
            text: String,
            textColor: Color,
            modifier: Modifier = Modifier,
            highlight: String? = null,
            onCodeCopy: (() -> Unit)? = null,
            mentionNames: List<String> = emptyList(),
            mentionColor: Color? = null,
            linkColor: Color? = null,
            onLastLineWidth: ((Float) -> Unit)? = null
        ) {
            // Colors are kept as the Long form of Color.value and turned back with toULong where
            // they are drawn.
            val link = linkColor ?: MaterialTheme.colorScheme.primary
            val colors = MarkdownColors(
                textColor.value.toLong(),
                link.value.toLong(),
                MaterialTheme.colorScheme.surfaceVariant.value.toLong(),
                textColor.copy(alpha = 0.25f).value.toLong()
            )
            val highlightColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.55f)
            // Splits the text at triple-backtick fences, and a fence without a closing one stays
            // as inline text; "a```x```b" gives inline "a", code "x", inline "b". The split is
            // recomputed only when the text changes.
            val blocks = remember(text) {
                val parts = ArrayList<MarkdownSegment>()
                val pending = StringBuilder()
                var index = 0
                while (index < text.length) {
                    if (text.startsWith("```", index)) {
                        val start = index + 3
                        val end = text.indexOf("```", start)
                        if (end != -1) {
                            if (pending.isNotEmpty()) {
                                parts.add(InlineSegment(pending.toString()))
                                pending.setLength(0)
                            }
                            parts.add(CodeSegment(text.substring(start, end)))
                            index = end + 3
                            continue
                        }
                    }
                    pending.append(text[index])
                    index++
                }
                if (pending.isNotEmpty()) {
                    parts.add(InlineSegment(pending.toString()))
                    pending.setLength(0)
                }
                // Empty text still yields one empty inline block, so the column renders something
                // and blocks.last() is valid.
                if (parts.isEmpty()) listOf(InlineSegment("")) else parts
            }
            // When the text ends with a code block there is no last inline line to measure, so NaN
            // is reported instead.
            if (onLastLineWidth != null && blocks.last() !is InlineSegment) {
                onLastLineWidth(Float.NaN)
            }
            Column(modifier = modifier) {
                // Only the last block gets the last-line callback, and the mention color falls
                // back to the link color.
                blocks.forEachIndexed { index, block ->
                    when (block) {
                        is CodeSegment -> CodeBlock(block.code, colors, onCodeCopy)
                        is InlineSegment -> MarkdownInlineText(
                            block.text,
                            textColor,
                            colors,
                            highlight,
                            highlightColor,
                            onCodeCopy,
                            mentionNames,
                            mentionColor ?: Color(colors.link.toULong()),
                            if (index == blocks.lastIndex) onLastLineWidth else null
                        )
                    }
                }
            }
        }

        @Composable
        @JvmStatic
        fun ConnectionBanner(connection: StateFlow<ConnectionState>, visible: Boolean, modifier: Modifier) {
            // When the banner is not visible, the state flow is not collected at all. Otherwise
            // the banner fades in whenever the connection is anything but CONNECTED.
            if (!visible) {
                return
            }
            AnimatedVisibility(
                visible = connection.collectAsState().value != ConnectionState.CONNECTED,
                modifier = modifier,
                enter = fadeIn(),
                exit = fadeOut(),
                content = ConnectionBannerSlots.content
            )
        }

        @JvmStatic
        fun toExtractedText(value: TextFieldValue): ExtractedText {
            val extracted = ExtractedText()
            val text = value.text
            extracted.text = text
            extracted.startOffset = 0
            extracted.partialEndOffset = text.length
            // partialStartOffset -1 marks the whole text as reported rather than a changed range.
            extracted.partialStartOffset = -1
            // min and max put a backwards selection in order, so the start never exceeds the end.
            extracted.selectionStart = value.selection.min
            extracted.selectionEnd = value.selection.max
            // Text without a newline is flagged as single-line.
            extracted.flags = if (!text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
            return extracted
        }

        @JvmStatic
        fun clipTo(modifier: Modifier, shape: Shape): Modifier = modifier.graphicsLayer(shape = shape, clip = true)

        @JvmStatic
        fun clipToBoundsLayer(modifier: Modifier): Modifier = modifier.graphicsLayer(clip = true)

        @JvmStatic
        fun copyImageToI420(image: Image, out: ByteArray, width: Int, height: Int) {
            val yPlane = image.planes[0]
            val uPlane = image.planes[1]
            val vPlane = image.planes[2]
            readPlane(yPlane.rowStride, yPlane.pixelStride, width, height, 0, width, yPlane.buffer, out)
            val ySize = width * height
            val chromaWidth = width / 2
            val chromaHeight = height / 2
            // When both chroma planes are packed, their rows are bulk-copied. Otherwise each
            // chroma sample is read through its plane's pixel stride; semi-planar chroma with
            // pixelStride 2 reads every other byte.
            if (uPlane.pixelStride == 1 && vPlane.pixelStride == 1) {
                readPlane(uPlane.rowStride, 1, chromaWidth, chromaHeight, ySize, chromaWidth, uPlane.buffer, out)
                readPlane(
                    vPlane.rowStride, 1, chromaWidth, chromaHeight, chromaWidth * chromaHeight + ySize, chromaWidth,
                    vPlane.buffer, out
                )
                return
            }
            val uBuffer = uPlane.buffer
            val vBuffer = vPlane.buffer
            val uRowStride = uPlane.rowStride
            val vRowStride = vPlane.rowStride
            val uPixelStride = uPlane.pixelStride
            val vPixelStride = vPlane.pixelStride
            // For 640 × 480 the V plane starts at 307,200 + 76,800 = 384,000.
            val vOffset = chromaWidth * chromaHeight + ySize
            for (row in 0 until chromaHeight) {
                val uRow = row * uRowStride
                val vRow = row * vRowStride
                val outRow = row * chromaWidth
                for (col in 0 until chromaWidth) {
                    out[ySize + outRow + col] = uBuffer.get(col * uPixelStride + uRow)
                    out[vOffset + outRow + col] = vBuffer.get(col * vPixelStride + vRow)
                }
            }
        }

        // Reads `rows` rows of `width` samples from a (possibly strided) plane buffer into `out`.
        @JvmStatic
        fun readPlane(
            rowStride: Int,
            pixelStride: Int,
            width: Int,
            rows: Int,
            dstOffset: Int,
            dstRowStride: Int,
            buffer: ByteBuffer,
            out: ByteArray
        ) {
            // A duplicate is used so positioning at each row never moves the plane's own buffer
            // position.
            val srcBuffer = buffer.duplicate()
            for (row in 0 until rows) {
                val src = row * rowStride
                val dst = row * dstRowStride + dstOffset
                // Contiguous rows are bulk-read, and strided rows are read one sample at a time
                // with absolute gets.
                if (pixelStride == 1) {
                    srcBuffer.position(src)
                    srcBuffer.get(out, dst, width)
                } else {
                    for (col in 0 until width) {
                        out[dst + col] = srcBuffer.get(col * pixelStride + src)
                    }
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyTrackSamples(
            path: String,
            prefix: String,
            outIndex: Int,
            muxer: MediaMuxer,
            buffer: ByteBuffer,
            info: MediaCodec.BufferInfo,
            ptsOffsetUs: Long
        ) {
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(path)
                val idx = findTrackIndex(extractor, prefix) ?: return
                extractor.selectTrack(idx)
                var sourceStartUs = -1L
                while (true) {
                    buffer.clear()
                    val size = extractor.readSampleData(buffer, 0)
                    if (size < 0) break
                    // Timestamps are rebased to the track's first sample and shifted by
                    // ptsOffsetUs. Negative sample times count as 0, and results are clamped at 0.
                    // First sample 33,000 µs, sample 66,000 µs and offset 2,000,000 give
                    // 2,033,000.
                    val pts = extractor.sampleTime.let { if (it < 0) 0L else it }
                    if (sourceStartUs < 0) sourceStartUs = pts
                    info.offset = 0
                    info.size = size
                    info.presentationTimeUs = (pts - sourceStartUs + ptsOffsetUs).coerceAtLeast(0L)
                    // Extractor flags pass through, so sync-frame markings carry over to the
                    // output.
                    info.flags = extractor.sampleFlags
                    muxer.writeSampleData(outIndex, buffer, info)
                    extractor.advance()
                }
            } finally {
                extractor.release()
            }
        }

        // Doubles a 16-byte block in GF(2^128), as used for CMAC subkeys.
        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray {
            if (block.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val out = ByteArray(16)
            // The 128-bit big-endian value shifts left by one: each byte takes its own bits moved
            // up plus the top bit of the next byte.
            for (i in 0 until 16) {
                val shifted = (block[i].toInt() shl 1 and 0xfe).toByte()
                out[i] = shifted
                if (i < 15) {
                    out[i] = ((block[i + 1].toInt() shr 7 and 1) or shifted.toInt()).toByte()
                }
            }
            // If the input's top bit was set, the last byte is XORed with 0x87. The signed shift
            // of byte 0 gives -1 or 0, which the mask turns into 0x87 or 0; so 0x80 followed by
            // fifteen zero bytes doubles to fifteen zero bytes and then 0x87.
            out[15] = ((block[0].toInt() shr 7 and 0x87) xor out[15].toInt()).toByte()
            return out
        }

        // True when `current` equals `other`, or is `other` wrapped in one balanced pair of parentheses.
        @JvmStatic
        fun matchesParenthesized(current: String, other: String?): Boolean {
            if (current == other) {
                return true
            }
            if (current.isEmpty()) {
                return false
            }
            var depth = 0
            // The first character must be '(', and the depth may return to zero only at the last
            // character, so "(a)(b)" is rejected while "((a))" passes the scan.
            for (index in current.indices) {
                val c = current[index]
                if (index == 0 && c != '(') {
                    return false
                }
                if (c == '(') {
                    depth++
                } else if (c == ')') {
                    depth--
                    if (depth == 0 && index != current.length - 1) {
                        return false
                    }
                }
            }
            if (depth != 0) {
                return false
            }
            // The inner text is trimmed, so "( abc )" matches "abc"; for "((a))" the inner "(a)"
            // is compared and fails against "a".
            return current.substring(1, current.length - 1).trim() == other
        }

        @JvmStatic
        suspend fun editStore(
            store: DataStore<Preferences>,
            transform: suspend (MutablePreferences) -> Unit
        ): Preferences = store.edit(transform)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> encodeNullable(encoder: Encoder, serializer: SerializationStrategy<T>, value: T?) {
            if (serializer.descriptor.isNullable) {
                encoder.encodeSerializableValue(serializer, value as T)
                return
            }
            if (value == null) {
                encoder.encodeNull()
                return
            }
            encoder.encodeSerializableValue(serializer, value)
        }

        // Room's TransactionElement is internal to room-ktx, so both hand on to Room's own
        // CoroutinesRoom.execute: inline inside an open transaction, else on the transaction's
        // dispatcher or the database's query (transaction) executor; cancelling the caller
        // cancels the CancellationSignal.
        @JvmStatic
        suspend fun <R> runQuery(database: RoomDatabase, signal: CancellationSignal?, callable: Callable<R>): R =
            CoroutinesRoom.execute(database, false, signal, callable)

        @JvmStatic
        suspend fun <R> runTransaction(database: RoomDatabase, callable: Callable<R>): R =
            CoroutinesRoom.execute(database, true, callable)

        // Decodes the video track of one segment and feeds each frame to the encoder.
        @JvmStatic
        @Throws(IOException::class)
        fun transcodeFrames(
            path: String,
            encoder: MediaCodec,
            colorFormat: Int,
            width: Int,
            height: Int,
            rotation: Int,
            ptsOffsetUs: Long,
            frame: ByteArray,
            rotated: ByteArray,
            converted: ByteArray,
            onFrame: () -> Unit
        ) {
            val extractor = MediaExtractor()
            // The decoder is recorded as soon as it is created, so the finally block can stop and
            // release it even if configure fails.
            var decoder: MediaCodec? = null
            try {
                extractor.setDataSource(path)
                val trackIndex = findTrackIndex(extractor, "video/")
                    ?: throw IllegalStateException("no video in $path")
                extractor.selectTrack(trackIndex)
                val trackFormat = extractor.getTrackFormat(trackIndex)
                val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                // A missing MIME falls back to AVC. No surface is given when configuring, so
                // decoded frames come back as images or buffers to copy.
                val codec = MediaCodec.createDecoderByType(mime ?: MediaFormat.MIMETYPE_VIDEO_AVC)
                decoder = codec
                codec.configure(trackFormat, null, null, 0)
                codec.start()
                val info = MediaCodec.BufferInfo()
                var firstPtsUs = -1L
                var iterations = 0
                var inputDone = false
                var outputDone = false
                while (!outputDone) {
                    // The loop is capped at 20,000 iterations, so a decoder that never reports end
                    // of stream cannot keep it running forever.
                    if (iterations++ >= 20000) break
                    if (!inputDone) {
                        val inIndex = codec.dequeueInputBuffer(16_000L)
                        if (inIndex >= 0) {
                            val inputBuffer = codec.getInputBuffer(inIndex)
                            // An unavailable input buffer is handled like the end of the file: an
                            // empty buffer flagged end-of-stream is queued and no more input is
                            // read.
                            val size = if (inputBuffer != null) extractor.readSampleData(inputBuffer, 0) else -1
                            if (size < 0) {
                                codec.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputDone = true
                            } else {
                                var sampleTime = extractor.sampleTime
                                if (sampleTime < 0L) sampleTime = 0L
                                // The first input sample time becomes the zero point for this
                                // segment's output timestamps.
                                if (firstPtsUs < 0L) firstPtsUs = sampleTime
                                codec.queueInputBuffer(inIndex, 0, size, sampleTime, 0)
                                extractor.advance()
                            }
                        }
                    }
                    val outIndex = codec.dequeueOutputBuffer(info, 16_000L)
                    if (outIndex >= 0) {
                        val endOfStream = (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                        if (info.size > 0) {
                            // Image output is tried first because it exposes plane strides; the
                            // raw-buffer path relies on the codec's reported color format instead.
                            val image = codec.getOutputImage(outIndex)
                            if (image != null) {
                                copyImageToI420(image, frame, width, height)
                                image.close()
                            } else {
                                val outputBuffer = codec.getOutputBuffer(outIndex)
                                if (outputBuffer != null) {
                                    copyDecodedBuffer(outputBuffer, codec.outputFormat, frame, width, height)
                                }
                            }
                            // Only a 180-degree rotation is applied to the pixels; any other
                            // rotation value passes the frame through unchanged.
                            val source = if (rotation == 180) {
                                FrameRotator.rotateI420By180(frame, width, height, rotated).first as ByteArray
                            } else {
                                frame
                            }
                            // With the first sample at 40,000 µs, a frame at 73,333 µs and a
                            // segment offset of 1,000,000, the frame is queued at 1,033,333.
                            val pts = (info.presentationTimeUs - (if (firstPtsUs < 0L) 0L else firstPtsUs))
                                .coerceAtLeast(0L)
                            queueFrameInput(encoder, colorFormat, source, width, height, pts + ptsOffsetUs, converted)
                            // onFrame runs after each frame reaches the encoder; transcodeSegments
                            // drains the encoder output there.
                            onFrame()
                        }
                        // Output buffers are released even when empty, and the loop ends on the
                        // buffer flagged end-of-stream.
                        codec.releaseOutputBuffer(outIndex, false)
                        if (endOfStream) {
                            outputDone = true
                        }
                    }
                }
            } finally {
                decoder?.let {
                    runCatching { it.stop() }
                    runCatching { it.release() }
                }
                runCatching { extractor.release() }
            }
        }
    }
}
