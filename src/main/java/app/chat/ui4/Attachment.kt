package app.chat.ui4

/**
 * One attachment line of an exported message: kind is the label key ("photo", "voice", "sticker", ...).
 */
data class Attachment(
    val kind: String,
    val name: String,
    val url: String,
    val size: Long?,
    val duration: Double?,
)
