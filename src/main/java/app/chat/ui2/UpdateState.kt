/*
 * A no-argument action whose kind picks one of four behaviours over seven untyped slots. Kind 0
 * checks a PIN against its repeat and launches a coroutine with the store; kind 1 switches the
 * video-note camera; kind 2 drains an encoder into a muxer; any other kind starts a media
 * download. The secondary constructors place their arguments into the slots their branch reads, so
 * slot and kind must agree or invoke throws ClassCastException.
 */
package app.chat.ui2

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.view.TextureView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.l0_2
import app.emoji.sync.AppLockStore
import app.emoji.sync.MediaCache
import app.emoji.sync.DownloadState
import app.emoji.sync.PinUtils
import app.video.MediaUtils
import app.locale.StringResolver as LocaleStrings
import app.chat.ui3.MediaItem
import app.attachment.CoroutineBlock
import app.linkpreview.VideoNoteRecorder
import app.support.UiHelpers
import kotlin.jvm.internal.Ref.BooleanRef as x_2
import kotlin.jvm.internal.Ref.IntRef as z_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdateState(
    val scope: Any?,
    val input: Any?,
    val output: Any?,
    val confirm: Any?,
    val loading: Any?,
    val onDone: Any?,
    val holder: Any?,
    val kind: Int
) : Function0<Unit> {
    constructor(
        recorder: VideoNoteRecorder,
        onDone: String,
        input: MutableState<TextureView?>,
        output: MutableState<Boolean>,
        confirm: MutableState<Boolean>,
        loading: MutableState<String?>,
        holder: MutableState<Boolean>
    ) : this(recorder, input, output, confirm, loading, onDone, holder, 1)

    /**
     * Stores scope, sheetState, showSheet, item, cache, viewerState and onSave in scope, input,
     * output, confirm, loading, onDone and holder, which the else branch reads as busy flag,
     * error, item, cache, viewer state and save callback.
     */
    constructor(
        item: MediaItem,
        cache: MediaCache,
        scope: CoroutineScope,
        sheetState: MutableState<Boolean>,
        showSheet: MutableState<Any?>,
        viewerState: MutableIntState,
        onSave: Function1<*, *>
    ) : this(scope, sheetState, showSheet, item, cache, viewerState, onSave, 3)

    override fun invoke() {
        when (kind) {
            0 -> {
                val coroutineScope = scope as CoroutineScope
                val pin = input as MutableState<String>
                val errorKey = output as MutableState<Any?>
                val selectedDevice = confirm as MutableState<String>
                val busy = loading as MutableState<Boolean>
                val onSuccess = onDone as () -> Unit
                val store = holder as AppLockStore
                // Validity is checked before the match, so a PIN that fails isValidPin reports the
                // first message even when both entries agree.
                if (!PinUtils.isValidPin(pin.value)) {
                    errorKey.value = LocaleStrings.translate(LocaleStrings.current(), "Код — от 4 до 12 цифр")
                } else if (pin.value != selectedDevice.value) {
                    errorKey.value = LocaleStrings.translate(LocaleStrings.current(), "Коды не совпадают")
                } else {
                    // The flag is set before launch, so it is already true while the coroutine
                    // starts.
                    busy.value = true
                    coroutineScope.launch(block = l0_2(onSuccess, store, pin, busy, null, 9) as suspend CoroutineScope.() -> Unit)
                }
            }
            1 -> {
                val recorder = scope as VideoNoteRecorder
                val errorMessage = onDone as String
                val textureView = input as MutableState<TextureView?>
                val switching = output as MutableState<Boolean>
                val frontFacing = confirm as MutableState<Boolean>
                val errorText = loading as MutableState<String?>
                val recording = holder as MutableState<Boolean>
                // Switching is tried only once the TextureView exists and has a surface texture;
                // otherwise the call does nothing.
                if (textureView.value?.surfaceTexture != null) {
                    switching.value = true
                    try {
                        recorder.switchCamera()
                        frontFacing.value = recorder.frontFacing
                        // The aspect transform is reapplied with the recorder's current output
                        // width and height after the switch.
                        textureView.value?.let { UiHelpers.applyAspectTransform(it, recorder.outputWidth, recorder.outputHeight) }
                    } catch (e: Throwable) {
                        // A failed switch before recording started drops the recording
                        if (recorder.recordingStartedAt <= 0L) {
                            recorder.discardRecording()
                            errorText.value = errorMessage
                            recording.value = false
                        }
                    } finally {
                        // Runs on success and failure alike, so switching never stays true.
                        switching.value = false
                    }
                }
            }
            // Kind 2 has no typed constructor: callers fill the primary one in drainEncoder's
            // argument order, and the call always passes false as the last argument.
            2 -> MediaUtils.drainEncoder(scope as MediaCodec, input as MediaCodec.BufferInfo, output as x_2, confirm as z_2, loading as MediaMuxer, onDone as MediaFormat, holder as z_2, false)
            else -> {
                val item = confirm as MediaItem
                val cache = loading as MediaCache
                val coroutineScope = scope as CoroutineScope
                val busy = input as MutableState<Boolean>
                val error = output as MutableState<Any?>
                val viewerState = onDone as MutableIntState
                val onSave = holder as Function1<*, *>
                // The remote URL is preferred, falling back to url when it is null.
                val url = item.remoteUrl ?: item.url
                if (!busy.value && url.startsWith("http")) {
                    busy.value = true
                    error.value = null
                    // Viewer state and error are reset before the download starts.
                    viewerState.intValue = 0
                    // The cache entry is marked QUEUED before the coroutine is launched.
                    cache.updateStatus(item.id, DownloadState.QUEUED, null, null)
                    coroutineScope.launch(block = CoroutineBlock(cache, url, item, onSave, viewerState, error, busy, null, 5))
                }
            }
        }
    }
}
