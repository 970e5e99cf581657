/*
 * Holds display strings for message kinds and maps a kind name to one of them.
 */
package app.chat.ui4

data class Labels(
    val exported: String,
    val messages: String,
    val photo: String,
    val video: String,
    val voice: String,
    val round: String,
    val file: String,
    val audio: String,
    val sticker: String,
    val poll: String,
    val forwarded: String,
    val reply: String,
    val edited: String,
    val system: String,
    val unknown: String,
    val hidden: String,
) {
    /**
     * Only six kind names get their own label. Any other string, including poll or an unknown
     * kind, falls back to the file label.
     */
    fun labelFor(kind: String): String = when (kind) {
        "photo" -> photo
        "video" -> video
        "voice" -> voice
        "round" -> round
        "audio" -> audio
        "sticker" -> sticker
        else -> file
    }
}
