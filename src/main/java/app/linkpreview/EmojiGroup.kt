/*
 * Holds a label and its emoji strings, with value equality from the data class.
 */
package app.linkpreview

data class EmojiGroup(
    val label: String,
    val emojis: List<String>,
)
