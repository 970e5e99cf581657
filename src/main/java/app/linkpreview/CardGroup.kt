/*
 * Immutable value pairing a label with the list of cards grouped under it.
 */
package app.linkpreview

import com.mirafen.data.remote.dto.EmojiCardDto

data class CardGroup(
    val label: String,
    val cards: List<EmojiCardDto>,
)
