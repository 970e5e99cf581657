/*
 * Ties video note recording to a lifecycle when a disposable effect runs. It builds a
 * VideoNoteLifecycleObserver from the recorder, coroutine scope, four boolean states, context,
 * file name and size state. It then returns a DisposeAction holding the lifecycle, that observer,
 * the recorder and the recording state, with 0.
 */
package app.linkpreview

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

class VideoNoteEffect(
    private val lifecycleOwner: Lifecycle,
    private val videoRecorder: VideoNoteRecorder,
    private val coroutineScope: CoroutineScope,
    private val recordingState: MutableState<Boolean>,
    private val cameraState: MutableState<Boolean>,
    private val audioState: MutableState<Boolean>,
    private val previewState: MutableState<Boolean>,
    private val context: Context,
    private val fileName: String,
    private val sizeState: MutableState<Long>,
) : (DisposableEffectScope) -> DisposeAction {
    override fun invoke(scope: DisposableEffectScope): DisposeAction {
        val observer = VideoNoteLifecycleObserver(
            videoRecorder,
            coroutineScope,
            recordingState,
            cameraState,
            audioState,
            previewState,
            context,
            fileName,
            sizeState,
        )
        // The observer is added before the DisposeAction is built, so the action receives the
        // instance that is already registered.
        lifecycleOwner.addObserver(observer)
        return DisposeAction(lifecycleOwner, observer, videoRecorder, recordingState, 0)
    }
}
