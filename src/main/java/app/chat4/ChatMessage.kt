package app.chat4

import app.attachment2.OutgoingAttachment
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.ForwardedFromDto
import com.mirafen.data.remote.dto.LinkPreviewDto
import com.mirafen.data.remote.dto.MessageCardDto
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.ReactionDto
import com.mirafen.data.remote.dto.ReplyMarkupDto
import com.mirafen.data.remote.dto.ReplyToDto
import com.mirafen.data.remote.dto.SystemEventDto
import com.mirafen.data.remote.dto.UserDto
import java.time.Instant

/** Where a message stands on its way to the server; only SENT ones carry a server id. */
enum class MessageStatus { SENDING, SENT, FAILED }

/**
 * A message as the chat holds it: the server's fields, [createdAt] in epoch milliseconds (0 when
 * missing or unreadable) and its [status]. Java code (the comparator, the list items) reads the
 * fields directly.
 */
data class ChatMessage(
    @JvmField val id: Long,
    @JvmField val content: String?,
    @JvmField val type: String,
    @JvmField val attachments: List<AttachmentDto>,
    @JvmField val linkPreviews: List<LinkPreviewDto>?,
    @JvmField val replyTo: ReplyToDto?,
    @JvmField val user: UserDto?,
    @JvmField val createdAt: Long,
    @JvmField val editedAt: String?,
    @JvmField val canDelete: Boolean,
    @JvmField val isOwn: Boolean,
    @JvmField val readReceipt: String?,
    @JvmField val conversationId: Long?,
    @JvmField val clientId: String?,
    @JvmField val reactions: List<ReactionDto>,
    @JvmField val forwardedFrom: ForwardedFromDto?,
    @JvmField val viewsCount: Int?,
    @JvmField val permalink: String?,
    @JvmField val groupId: String?,
    @JvmField val card: MessageCardDto?,
    @JvmField val replyMarkup: ReplyMarkupDto?,
    @JvmField val expiresAt: String?,
    @JvmField val system: SystemEventDto?,
    /** Upload progress (0..1) while an outbox message with attachments is sending; null otherwise. */
    @JvmField val uploadProgress: Float?,
    @JvmField val mentions: List<Long>,
    @JvmField val silent: Boolean,
    @JvmField val status: MessageStatus,
    // Ids of the album's messages when this row stands for a whole album.
    @JvmField val albumIds: List<Long> = emptyList(),
    // The files an outbox message is uploading (the bubble shows its upload bar, and no link previews, while any are).
    @JvmField val localFiles: List<OutgoingAttachment> = emptyList(),
) {
    /** Back to the server's form (the page cache stores and hands out pages of these). */
    fun toDto(): MessageDto = MessageDto(
        id = id, content = content, type = type, attachments = attachments, linkPreviews = linkPreviews,
        replyTo = replyTo, user = user,
        createdAt = if (createdAt > 0L) Instant.ofEpochMilli(createdAt).toString() else null,
        editedAt = editedAt, canDelete = canDelete, isOwn = isOwn, readReceipt = readReceipt,
        conversationId = conversationId, clientId = clientId, reactions = reactions,
        forwardedFrom = forwardedFrom, viewsCount = viewsCount, permalink = permalink, groupId = groupId,
        card = card, replyMarkup = replyMarkup, expiresAt = expiresAt, system = system,
        mentions = mentions, silent = silent,
    )
}

/** A server message in the chat's form; a timestamp Instant rejects is read as UTC from its first 19 characters. */
fun MessageDto.toDomainMessage(status: MessageStatus): ChatMessage {
    val created = createdAt
    val millis = if (created.isNullOrBlank()) 0L else
        runCatching { Instant.parse(created).toEpochMilli() }.getOrNull()
            ?: runCatching { Instant.parse(created.take(19) + "Z").toEpochMilli() }.getOrDefault(0L)
    return ChatMessage(
        id, content, type, attachments, linkPreviews, replyTo, user, millis, editedAt, canDelete, isOwn,
        readReceipt, conversationId, clientId, reactions, forwardedFrom, viewsCount, permalink, groupId,
        card, replyMarkup, expiresAt, system, null, mentions, silent, status,
    )
}

/**
 * The server's reactions win; where the server leaves out whether this user reacted (me is null),
 * the local copy's answer for the same emoji is kept.
 */
fun mergeReactions(local: List<ReactionDto>, remote: List<ReactionDto>): List<ReactionDto> =
    remote.map { r -> if (r.me != null) r else r.copy(me = local.firstOrNull { it.emojiId == r.emojiId }?.me) }

/** MessageMerger.mergeRemoteDefault's merge: the remote copy with the reactions merged as above. */
class ReactionMerger(val kind: Int) : (ChatMessage, ChatMessage) -> ChatMessage {
    override fun invoke(local: ChatMessage, remote: ChatMessage): ChatMessage =
        remote.copy(reactions = mergeReactions(local.reactions, remote.reactions))
}
