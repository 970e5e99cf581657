/*
 * Wraps a single MessageDto as a CallEvent, with no separate conversation id.
 */
package realtime

import com.mirafen.data.remote.dto.MessageDto

data class MessageSent(val message: MessageDto) : CallEvent
