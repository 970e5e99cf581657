package app.markdown

import androidx.compose.ui.graphics.Color

/**
 * Everything the annotated string depends on: the source text, the palette,
 * the mention names and the mention color.
 */
internal data class MarkdownCacheKey(
    val source: String,
    val colors: MarkdownColors,
    val mentionNames: List<String>,
    val mentionColor: Color,
)
