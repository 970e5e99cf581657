/*
 * Adds grid cells from one of three emoji sources: in large-grid mode the primary group, otherwise
 * the secondary group when it is non-null, otherwise the fallback set. Only the fallback cells use
 * onFallbackItemClick, and they get no long-click handler.
 */
package app.linkpreview

import androidx.compose.foundation.lazy.grid.LazyGridScope

private fun LazyGridScope.VideoGridContent(
    isLargeGrid: Boolean, primaryGroup: EmojiGroup?, secondaryGroup: EmojiGroup?, fallbackGroup: EmojiSet?,
    onItemClick: (Any) -> Unit,
    onItemLongClick: (Any) -> Unit,
    onFallbackItemClick: (Any) -> Unit,
) {
    if (isLargeGrid) {
        val altItems = primaryGroup?.emojis.orEmpty()
        // Each emoji serves as its own item key, so entries must be unique within the list; a
        // missing group yields zero items.
        items(altItems.size, key = { index -> altItems[index] }) { index ->
            EmojiGridCell(altItems[index], onItemClick, onItemLongClick)
        }
    } else if (secondaryGroup != null) {
        val emojis = secondaryGroup.emojis
        items(emojis.size, key = { index -> emojis[index] }) { index ->
            EmojiGridCell(emojis[index], onItemClick, onItemLongClick)
        }
    } else {
        val emojis = fallbackGroup?.emojis.orEmpty()
        items(emojis.size) { index -> FallbackEmojiGridCell(emojis[index], onFallbackItemClick) }
    }
}
