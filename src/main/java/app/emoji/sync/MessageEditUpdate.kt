/*
 * Applies an edit event to the messages of a cached page. Used as a function of the existing list
 * and the page entity, it returns a new list in which only the message with the matching id is
 * copied with the edit's fields; the entity is unused. Null fields keep the old values. Reply
 * markup is replaced only when useReplyMarkup is set, which also allows clearing it to null.
 */
package app.emoji.sync

import com.mirafen.data.local.db.CachedMessagePageEntity
import com.mirafen.data.remote.dto.LinkPreviewDto
import com.mirafen.data.remote.dto.MessageCardDto
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.ReplyMarkupDto
import com.mirafen.data.remote.dto.mergePollCardKeepingToken

internal class MessageEditUpdate(
    private val messageId: Long,
    private val content: String?,
    private val editedAt: String?,
    private val linkPreviews: List<LinkPreviewDto>?,
    private val attachments: List<com.mirafen.data.remote.dto.AttachmentDto>?,
    private val type: String?,
    private val reactions: List<com.mirafen.data.remote.dto.ReactionDto>?,
    private val card: MessageCardDto?,
    private val useReplyMarkup: Boolean,
    private val replyMarkup: ReplyMarkupDto?,
) : (List<MessageDto>, CachedMessagePageEntity) -> List<MessageDto> {
    override fun invoke(existing: List<MessageDto>, entity: CachedMessagePageEntity): List<MessageDto> {
        return existing.map { message ->
            if (message.id != messageId) {
                message
            } else {
                // For example, an edit with only editedAt set changes just the edit time and keeps
                // the content.
                val updated = message.copy(
                    content = content ?: message.content,
                    editedAt = editedAt ?: message.editedAt,
                    linkPreviews = linkPreviews ?: message.linkPreviews,
                    attachments = attachments ?: message.attachments,
                    type = type ?: message.type,
                    reactions = reactions ?: message.reactions,
                    card = mergePollCardKeepingToken(message.card, card) ?: message.card,
                )
                if (useReplyMarkup) {
                    updated.copy(replyMarkup = replyMarkup)
                } else {
                    updated
                }
            }
        }
    }
}
