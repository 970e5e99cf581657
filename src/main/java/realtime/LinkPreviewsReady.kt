/*
 * Pairs a list of link previews with one message in a conversation.
 */
package realtime

import com.mirafen.data.remote.dto.LinkPreviewDto

data class LinkPreviewsReady(
    val conversationId: Long,
    val messageId: Long,
    val linkPreviews: List<LinkPreviewDto>,
) : CallEvent
