package app.support

import android.content.Context
import android.graphics.Matrix
import android.hardware.Camera
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.chat.ui2.UpdateState
import app.linkpreview.CameraUtils
import app.linkpreview.RecordingStarter
import app.linkpreview.TextureListener
import app.linkpreview.VideoNoteRecorder
import app.linkpreview.VideoNoteRecorderScreen
import app.linkpreview.VideoNoteEffect
import app.linkpreview.watchTime
import app.locale.StringResources
import chat.media.MediaCoroutine
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Small formatting helpers the screens share. */
object UiHelpers {
    /** The back arrow of the screens' top bars (Java labels call getArrowBackIcon()). */
    @JvmStatic
    val arrowBackIcon: ImageVector
        get() = Icons.AutoMirrored.Filled.ArrowBack

    /**
     * An ISO-8601 time in the device's zone, as the chat export writes it: "dd.MM.yyyy, HH:mm", or
     * "dd/MM/yyyy, HH:mm" for "en". Text that does not parse is returned unchanged.
     */
    @JvmStatic
    fun formatTimestamp(iso: String, locale: String): String = runCatching {
        val pattern = if (locale == "en") "dd/MM/yyyy, HH:mm" else "dd.MM.yyyy, HH:mm"
        OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern))
    }.getOrDefault(iso)

    /**
     * Shows a [width] x [height] video frame in [view] without distortion, filling it and cropping
     * what overflows around the centre (the texture is first stretched to the view's size).
     */
    @JvmStatic
    fun applyAspectTransform(view: TextureView, width: Int, height: Int) {
        val viewWidth = view.width.toFloat()
        val viewHeight = view.height.toFloat()
        if (viewWidth <= 0f || viewHeight <= 0f || width <= 0 || height <= 0) return
        val scale = maxOf(viewWidth / width, viewHeight / height)
        val matrix = Matrix()
        matrix.setScale(width * scale / viewWidth, height * scale / viewHeight, viewWidth / 2f, viewHeight / 2f)
        view.setTransform(matrix)
    }

    /**
     * Ends a video note (RecordingStarter; watchTime at the one-minute cap). [send] false drops the
     * recording and closes the recorder; true stitches its segments (MediaCoroutine variant 1) off the
     * main thread and hands the file and its length in seconds to the recorder's caller, or shows
     * [errorText] when nothing usable was recorded. Its compiled body is lost.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun onRecordingStopped(
        recorder: VideoNoteRecorder,
        scope: CoroutineScope,
        finalizing: MutableState<*>,
        recording: MutableState<Boolean>,
        onRecorded: MutableState<*>,
        onDismiss: MutableState<*>,
        context: Context,
        errorText: String,
        cameraError: MutableState<String?>,
        send: Boolean,
    ) {
        recording.value = false
        if (!send) {
            recorder.discardRecording()
            (onDismiss.value as () -> Unit)()
            return
        }
        val seconds = ((System.currentTimeMillis() - recorder.recordingStartedAt) / 1000L).toInt()
        val busy = finalizing as MutableState<Boolean>
        busy.value = true
        scope.launch {
            val file = withContext(Dispatchers.IO) { MediaCoroutine(1, recorder).invoke(null) } as File?
            busy.value = false
            if (file == null) cameraError.value = errorText
            else (onRecorded.value as (Any?, Any?) -> Unit)(file, seconds)
        }
    }

    /**
     * The video-note recorder (MultiActionFunction2 kind 4 restarts it); its compiled body is lost.
     * It lays out VideoNoteRecorderScreen and hands each step to the recovered parts: TextureListener
     * starts recording once the preview's surface exists, watchTime runs the clock to the cap,
     * UpdateState kind 1 switches the camera, RecordingStarter ends the note (kind 0 drops it,
     * kind 2 sends it to [onRecorded] as a file and its seconds).
     */
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun VideoRecorderPanel(onRecorded: (Any?, Any?) -> Unit, onDismiss: () -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val recorder = remember { VideoNoteRecorder(context) }
        val choosingCamera = remember { mutableStateOf(false) }
        val cameraError = remember { mutableStateOf<String?>(null) }
        val recording = remember { mutableStateOf(false) }
        val finalizing = remember { mutableStateOf(false) }
        val timer = remember { mutableLongStateOf(0L) }
        val frontFacing = remember { mutableStateOf(true) }
        val previewView = remember { mutableStateOf<TextureView?>(null) }
        val limitReached = remember { mutableStateOf<Any?>(false) }
        val released = remember { mutableStateOf(false) }
        val recorded = remember { mutableStateOf(onRecorded) }.apply { value = onRecorded }
        val dismiss = remember { mutableStateOf(onDismiss) }.apply { value = onDismiss }
        val noCamera = StringResources.localized("Камера не найдена или занята другим приложением.")
        val failed = StringResources.localized("Не удалось записать видео")
        val cancel = remember { RecordingStarter(recorder, scope, finalizing, recording, recorded, dismiss, context, failed, cameraError, 0) }
        val sendNote = remember { RecordingStarter(recorder, scope, finalizing, recording, recorded, dismiss, context, failed, cameraError, 2) }
        VideoNoteRecorderScreen(
            recorder,
            choosingCamera,
            cameraError,
            {
                val view = recorder.previewView
                val texture = view?.surfaceTexture
                previewView.value = view
                if (view != null && texture != null) {
                    TextureListener(
                        recorder, view, noCamera, limitReached, frontFacing, recording,
                        cameraError as MutableState<String>, released, mutableStateOf({}),
                    ).onSurfaceTextureAvailable(texture, view.width, view.height)
                }
            },
            recording,
            finalizing,
            timer,
            CameraUtils.findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0 &&
                CameraUtils.findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK) >= 0,
            { cancel.invoke() },
            { sendNote.invoke() },
            { UpdateState(recorder, noCamera, previewView, choosingCamera, frontFacing, cameraError, recording).invoke() },
        )
        LaunchedEffect(recording.value) {
            if (recording.value) {
                watchTime(
                    recorder, recording, timer, scope, finalizing as MutableState<Long>, recorded as MutableState<Long>,
                    dismiss as MutableState<Float>, context, failed, cameraError,
                )
            }
        }
        // A pause ends the note (VideoNoteLifecycleObserver); leaving the recorder releases the camera
        // once, unless a note is being stitched (DisposeAction kind 0).
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        DisposableEffect(lifecycle, recorder) {
            VideoNoteEffect(
                lifecycle, recorder, scope, finalizing, recording, recorded as MutableState<Boolean>,
                dismiss as MutableState<Boolean>, context, failed, cameraError as MutableState<Long>,
            ).invoke(this)
        }
    }
}
