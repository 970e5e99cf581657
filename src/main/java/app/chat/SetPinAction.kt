/*
 * Pins or unpins one message in a chat, and both paths return the server's PinsResponse.
 */
package app.chat

import com.mirafen.data.remote.dto.PinRequest
import com.mirafen.data.remote.dto.PinsResponse

/**
 * Unpinning passes only the ids, with no request object.
 */
internal class SetPinAction(private val repository: MessageUploader, private val chatId: Long, private val messageId: Long, private val pinned: Boolean) {
    /**
     * pinned false unpins messageId instead.
     */
    suspend operator fun invoke(): PinsResponse =
        if (pinned) repository.api.pinMessage(chatId, PinRequest(messageId)) else repository.api.unpinMessage(chatId, messageId)
}
