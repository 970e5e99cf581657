/*
 * Reacts to player callbacks for one attachment. Errors and state 4 release the shared
 * playingVideoAttachmentId. Size changes re-fit the TextureView held in textureViewState. u() sets
 * renderedState to true.
 */
package app.linkpreview

import android.view.TextureView
import androidx.compose.runtime.MutableState
import com.mirafen.data.remote.dto.AttachmentDto
import app.support.UiHelpers

private class VideoPlayerListener(
    private val textureViewState: MutableState<TextureView?>,
    private val renderedState: MutableState<Boolean>,
    private val attachment: AttachmentDto,
) : e5.l0_2 {
    override fun C(error: e5.h0_2) {
        // The id is cleared only if it still belongs to this attachment, so a video started in the
        // meantime keeps its id.
        if (playingVideoAttachmentId.value == attachment.id) {
            playingVideoAttachmentId.value = null
        }
    }

    override fun g(state: Int) {
        // 4: playback ended
        if (state == 4) {
            if (playingVideoAttachmentId.value == attachment.id) {
                playingVideoAttachmentId.value = null
            }
        }
    }

    override fun i(videoSize: e5.b1_2) {
        // The width is a multiplied by d and truncated. For example, 100 × 1.5 gives 150.
        val scaledWidth = (videoSize.a * videoSize.d).toInt()
        // Nothing is changed if no TextureView has been created yet.
        textureViewState.value?.let { UiHelpers.applyAspectTransform(it, scaledWidth, videoSize.b) }
    }

    override fun u() {
        renderedState.value = true
    }
}
