package app.linkpreview

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.support.UiHelpers
import kotlinx.coroutines.CoroutineScope

/**
 * The video-note recorder's lifecycle observer (VideoNoteEffect attaches it, DisposeAction kind 0
 * detaches it); its compiled class is lost. It holds the nine values RecordingStarter hands to
 * UiHelpers.onRecordingStopped, in the same order: a screen that pauses loses the camera, so the
 * note ends as the recorder's cancel ends it, unless it is already being stitched to be sent.
 */
@Suppress("UNCHECKED_CAST")
class VideoNoteLifecycleObserver(
    private val recorder: VideoNoteRecorder,
    private val scope: CoroutineScope,
    private val finalizing: MutableState<*>,
    private val recording: MutableState<Boolean>,
    private val onRecorded: MutableState<*>,
    private val onDismiss: MutableState<*>,
    private val context: Context,
    private val errorText: String,
    private val cameraError: MutableState<*>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_PAUSE || finalizing.value == true) return
        UiHelpers.onRecordingStopped(
            recorder, scope, finalizing, recording, onRecorded, onDismiss, context, errorText,
            cameraError as MutableState<String?>, false,
        )
    }
}
