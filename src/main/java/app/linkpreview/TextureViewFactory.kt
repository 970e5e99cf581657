package app.linkpreview

import android.content.Context
import android.view.TextureView
import androidx.compose.runtime.MutableState

private class TextureViewFactory(
    private val textureViewState: MutableState<TextureView?>,
    private val playerHolder: VideoNoteRecorder,
    private val attachmentId: String,
    private val playingState: MutableState<Boolean>,
    private val durationState: MutableState<Long>,
    private val positionState: MutableState<Long>,
    private val volumeState: MutableState<Float>,
    private val mutedState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
) : (Context) -> TextureView {
    override fun invoke(ctx: Context): TextureView {
        // Every call creates a new view and replaces the one held in textureViewState. Code
        // reading that state sees the latest view.
        return TextureView(ctx).also { view ->
            textureViewState.value = view
            // The listener gets the same state holders, so surface events update the playback
            // state shared with the rest of the UI.
            view.surfaceTextureListener = TextureListener(
                playerHolder,
                view,
                attachmentId,
                playingState,
                durationState,
                positionState,
                volumeState,
                mutedState,
                errorState,
            )
        }
    }
}
