/*
 * One message record with optional sender, edit, reply, forward and poll fields. Copies made by
 * copy() share the same attachments list.
 */
package app.chat.ui4

data class Row(
    val id: Long,
    val date: String?,
    val edited: String?,
    val type: String,
    val from: String?,
    val fromId: Long?,
    val text: String,
    val system: String?,
    val forwardedFrom: String?,
    val replyToId: Long?,
    val replyToText: String?,
    val pollQuestion: String?,
    val pollOptions: List<String>,
    val attachments: ArrayList<Attachment>,
)
