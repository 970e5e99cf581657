/*
 * Event payload wrapping the transfer object of a newly created conversation.
 */
package realtime

import com.mirafen.data.remote.dto.ConversationDto

data class ConversationCreated(
    val conversation: ConversationDto
) : CallEvent
