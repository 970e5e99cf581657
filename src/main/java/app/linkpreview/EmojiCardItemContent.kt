/*
 * Returns a lazy-grid item lambda that takes the card at the given index and draws it in a
 * centered, clickable box. Variant picks one of three box and preview sizes. A tap and a long
 * press both hand that same card to their own callbacks. The index must be within cards, or the
 * lookup throws.
 */
package app.linkpreview

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mirafen.data.remote.dto.EmojiCardDto

// Ячейка сетки эмодзи-карточек: variant задаёт размер ячейки и карточки внутри неё.
@OptIn(ExperimentalFoundationApi::class)
fun emojiCardItemContent(
    cards: List<EmojiCardDto>,
    onCardLongClick: (EmojiCardDto) -> Unit,
    onCardClick: (EmojiCardDto) -> Unit,
    variant: Int
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
  val dto = cards[index]
  when (variant) {
    // Variant 0 is the largest cell: a 56dp box around a 36dp preview.
    0 -> Box(
        modifier = Modifier.size(56.dp).combinedClickable(
            onLongClick = { onCardLongClick(dto) },
            onClick = { onCardClick(dto) }
        ),
        contentAlignment = Alignment.Center
    ) {
      EmojiCardPreview(card = dto, size = 36.dp)
    }
    // Variant 1 uses a 40dp box.
    1 -> Box(
        modifier = Modifier.size(40.dp).combinedClickable(
            onLongClick = { onCardLongClick(dto) },
            onClick = { onCardClick(dto) }
        ),
        contentAlignment = Alignment.Center
    ) {
      // No size is passed here, so the preview falls back to its parameter's default.
      EmojiCardPreview(card = dto)
    }
    else -> Box(
        modifier = Modifier.size(36.dp).combinedClickable(
            onLongClick = { onCardLongClick(dto) },
            onClick = { onCardClick(dto) }
        ),
        contentAlignment = Alignment.Center
    ) {
      // Any variant other than 0 or 1 lands here: a 36dp box with a 20dp preview.
      EmojiCardPreview(card = dto, size = 20.dp)
    }
  }
}
