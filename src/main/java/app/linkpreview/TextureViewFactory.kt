/*
 * Builds the TextureView for a video note and wires it to shared Compose state. The class is a
 * (Context) -> TextureView function, so it can be passed wherever such a factory is expected. Each
 * call publishes the new view in textureViewState before attaching its surface listener. From then
 * on, surface callbacks drive the running, ready, error and destroyed flags and the onDestroyed
 * action that other UI code reads.
 */
package app.linkpreview

import android.content.Context
import android.view.TextureView
import androidx.compose.runtime.MutableState

private class TextureViewFactory(
    private val textureViewState: MutableState<TextureView?>,
    private val playerHolder: VideoNoteRecorder,
    private val errorText: String,
    private val frameSink: MutableState<Any?>,
    private val isRunningState: MutableState<Boolean>,
    private val readyState: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val destroyedState: MutableState<Boolean>,
    private val onDestroyed: MutableState<() -> Unit>,
) : (Context) -> TextureView {
    /**
     * Every call makes a new view and overwrites textureViewState, so the state always points to
     * the most recently created view.
     */
    override fun invoke(ctx: Context): TextureView {
        return TextureView(ctx).also { view ->
            textureViewState.value = view
            // The listener gets the same state holders, so surface events update the recording
            // state shared with the rest of the UI.
            view.surfaceTextureListener = TextureListener(
                playerHolder,
                view,
                errorText,
                frameSink,
                isRunningState,
                readyState,
                errorState,
                destroyedState,
                onDestroyed,
            )
        }
    }
}
