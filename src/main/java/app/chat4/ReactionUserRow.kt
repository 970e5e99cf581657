/*
 * Data class holding one user's name and avatar with an emoji's unicode, shortcode or image.
 */
package app.chat4

data class ReactionUserRow(
    val id: String,
    val name: String,
    val unicode: String?,
    val shortcode: String?,
    val imageUrl: String?,
    val canUnreact: Boolean,
    val addSetId: Long?,
    val avatar: String?,
    val emojiId: Long
)
