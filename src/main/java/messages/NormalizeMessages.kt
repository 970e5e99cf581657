package messages

import com.mirafen.data.remote.dto.MessageDto

/**
 * A cached page's messages in the order the chat shows them: one entry per id (the later copy
 * wins, as it is the newer state of that message), oldest id first.
 */
fun normalizeMessages(messages: List<MessageDto>): List<MessageDto> =
    messages.asReversed().distinctBy { it.id }.sortedBy { it.id }
