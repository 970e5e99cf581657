package app.chat

import com.mirafen.data.remote.dto.PinRequest

internal class SetPinAction(private val repository: ChatRepository, private val chatId: Long, private val messageId: Long, private val pinned: Boolean) {
    /**
     * pinned false sends the same request to unpin messageId.
     */
    suspend operator fun invoke(): Any? =
        repository.api.setPin(chatId, PinRequest(messageId, pinned))
}
