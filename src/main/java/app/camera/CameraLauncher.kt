package app.camera

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.call.ui.requiredPermissions
import app.chat4.ConversationViewModel

/**
 * The merged compiled helper under this name; only the member the built callers use is here.
 */
object CameraLauncher {
    /** Writes [value] into the flag state (BooleanSetter kinds 14, 15 and the default). */
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** Whether the flag state says a recording runs (RecordingAction's microphone press). */
    @JvmStatic
    fun isRecording(state: MutableState<Boolean>): Boolean = state.value

    /**
     * Ends a held microphone press (SendDraftAction kind 0; its compiled body is lost): the press's
     * flags and drag offsets are cleared, and the voice message goes out ([send]) or is dropped,
     * which tells the others "cancel".
     */
    @JvmStatic
    fun completePress(viewModel: ConversationViewModel, cancelArmed: MutableState<Any>, pressed: MutableState<Any>, locked: MutableState<Any>, dragX: MutableState<Any>, dragY: MutableState<Any>, send: Boolean) {
        pressed.value = false
        cancelArmed.value = false
        locked.value = false
        dragX.value = 0f
        dragY.value = 0f
        if (send) viewModel.stopRecordingAndSend() else viewModel.cancelRecording()
    }

    /**
     * A call's start (MediaCallAction): with the microphone (and the camera for [video]) granted the
     * call starts at once; otherwise the request is marked pending in [pending] and asked for, and
     * the screen's result callback starts it.
     */
    @JvmStatic
    fun launch(launcher: ActivityResultLauncher<Array<String>>, context: Context, pending: MutableState<Boolean>, video: Boolean, onGranted: () -> Any?) {
        val permissions = requiredPermissions(video)
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == 0 }) {
            onGranted()
        } else {
            pending.value = true
            launcher.launch(permissions.toTypedArray())
        }
    }
}
