/*
 * Holds one snapshot of the emoji data: the sets, the recently used cards and the quick-reaction
 * cards.
 */
package app.emoji.sync

import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.EmojiSetDto

data class EmojiCatalog(
    val sets: List<EmojiSetDto>,
    val recent: List<EmojiCardDto>,
    val quick: List<EmojiCardDto>
)
