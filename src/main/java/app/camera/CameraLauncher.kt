package app.camera

import androidx.compose.runtime.MutableState

/**
 * The merged compiled helper under this name; only the member the built callers use is here.
 */
object CameraLauncher {
    /** Writes [value] into the flag state (BooleanSetter kinds 14, 15 and the default). */
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
