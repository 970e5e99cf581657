/*
 * Links a TextureView's surface lifecycle to a VideoNoteRecorder and to Compose state holders.
 * When the surface becomes available, it resets the recorder's session fields, starts recording on
 * the view's surface texture, fits the view to the output size and sets the ready flag. Any
 * failure in that path discards the recording and publishes errorText. Size changes reapply the
 * aspect transform, and destruction discards the recording and runs the stored callback.
 */
package app.linkpreview

import android.graphics.SurfaceTexture
import android.view.TextureView
import app.chat2.MultiActionFunction0
import app.support.UiHelpers
import androidx.compose.runtime.MutableState

class TextureListener(val controller: VideoNoteRecorder, val textureView: TextureView, val errorText: String, val frameSink: MutableState<Any?>, val isRunningState: MutableState<Boolean>, val readyState: MutableState<Boolean>, val errorState: MutableState<String>, val destroyedState: MutableState<Boolean>, val onDestroyed: MutableState<() -> Unit>) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        try {
            val callback = MultiActionFunction0(textureView, 5, frameSink)
            // The value is read here, before it is replaced with frontFacing below.
            val removeSurfaceListenerOnReady = isRunningState.value
            controller.callback = callback
            val surfaceTexture = textureView.surfaceTexture
            if (surfaceTexture == null) {
                throw IllegalStateException("no preview surface")
            }
            controller.surfaceTexture = surfaceTexture
            // The previous session's segments, start time and preview size are cleared before the
            // new recording starts.
            controller.segments.clear()
            controller.sessionStartedAt = 0L
            controller.previewWidth = 0
            controller.previewHeight = 0
            controller.startRecording(surfaceTexture, removeSurfaceListenerOnReady)
            // After recording starts, this state holds the controller's frontFacing value.
            isRunningState.value = controller.frontFacing
            UiHelpers.applyAspectTransform(textureView, controller.outputWidth, controller.outputHeight)
            readyState.value = true
        } catch (e: Throwable) {
            controller.discardRecording()
            errorState.value = errorText
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        UiHelpers.applyAspectTransform(textureView, controller.outputWidth, controller.outputHeight)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Release the recorder only once
        if (!destroyedState.value) {
            destroyedState.value = true
            controller.discardRecording()
            onDestroyed.value.invoke()
        }
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true
    }
}
