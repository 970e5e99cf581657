/*
 * Shows a link preview as an embed sized to a 16:9 frame. At 320 dp of width the height is 180 dp.
 */
package app.linkpreview

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import com.mirafen.data.remote.dto.LinkPreviewDto
import app.locale.StringResolver

@Composable
private fun BoxWithConstraintsScope.LinkPreviewContent(
    url: String,
    preview: LinkPreviewDto,
    timeMillis: Long,
    sender: String,
) {
    // 16:9 frame for the available width
    val height = maxWidth * 9.0f / 16.0f
    // A null or blank title is replaced by a translated default label for the current strings.
    showEmbedContainer(
        url,
        height,
        preview.title?.takeIf { it.isNotBlank() } ?: StringResolver.translate(StringResolver.currentStrings(), "Видео"),
        timeMillis,
        image = preview.image,
    ) {
        // The inner content gets the same URL, height and sender as the container.
        TextEmbedLambda(url, height, sender)
    }
}
