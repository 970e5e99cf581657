package app.chat

import com.mirafen.data.remote.dto.PollSendDto
import com.mirafen.data.remote.dto.SendInteractiveRequest
import com.mirafen.data.remote.dto.TodoSendDto

suspend fun interactiveSendCoroutine(holder: MessageUploader, chatId: Long, clientMsgId: String, poll: PollSendDto?, todo: TodoSendDto?, replyTo: Long?): Any? =
    holder.api.sendInteractiveMessage(chatId, SendInteractiveRequest(clientMsgId, poll, todo, replyTo))
