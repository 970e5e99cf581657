package linkpreview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.mirafen.data.remote.dto.LinkPreviewDto

/** The bubble's link preview: the recovered card (app.linkpreview.LinkPreview); a tap hands (url, title) on. */
object LinkPreviews {
    @JvmStatic
    fun LinkPreview(preview: LinkPreviewDto, textColor: Long, isMe: Boolean, onClick: (Any?, Any?) -> Any?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            app.linkpreview.LinkPreview(preview, Color(textColor.toULong()), isMe) { url, title -> onClick(url, title) }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, 0)
    }
}
