/*
 * Describes changes to one message; besides both ids, every field but one is nullable and may
 * arrive empty.
 */
package realtime

import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.LinkPreviewDto
import com.mirafen.data.remote.dto.MessageCardDto
import com.mirafen.data.remote.dto.ReplyMarkupDto

/**
 * replyMarkupPresent is a non-null flag beside the nullable replyMarkup, so presence is not read
 * from replyMarkup alone.
 */
data class MessageUpdated(
    val conversationId: Long,
    val messageId: Long,
    val content: String?,
    val editedAt: String?,
    val linkPreviews: List<LinkPreviewDto>?,
    val attachments: List<AttachmentDto>?,
    val type: String?,
    val card: MessageCardDto?,
    val replyMarkup: ReplyMarkupDto?,
    val replyMarkupPresent: Boolean,
) : CallEvent
