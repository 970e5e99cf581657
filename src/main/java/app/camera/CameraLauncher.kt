package app.camera

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.call.ui.requiredPermissions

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
