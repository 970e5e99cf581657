package app.chat.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp

/**
 * A LazyColumn with a thin scroll thumb on its right edge. The thumb is drawn only while the list
 * scrolls; its length and place follow the visible share of the items.
 */
@Composable
fun LazyColumnWithScrollbar(
    modifier: Modifier = Modifier,
    state: LazyListState,
    content: LazyListScope.() -> Unit
) {
    val thumbColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
    LazyColumn(
        modifier = modifier.drawWithContent {
            drawContent()
            val info = state.layoutInfo
            val total = info.totalItemsCount
            val visible = info.visibleItemsInfo.size
            if (state.isScrollInProgress && total > 0 && visible < total) {
                val thumbHeight = (size.height * visible / total).coerceAtLeast(24.dp.toPx())
                val top = (size.height - thumbHeight) * state.firstVisibleItemIndex / (total - visible).coerceAtLeast(1)
                val width = 3.dp.toPx()
                drawRect(thumbColor, Offset(size.width - width, top.coerceIn(0f, size.height - thumbHeight)), Size(width, thumbHeight))
            }
        },
        state = state,
        content = content
    )
}
