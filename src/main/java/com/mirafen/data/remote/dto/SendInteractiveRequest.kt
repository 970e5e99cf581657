package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendInteractiveRequest(
    @SerialName("client_id") val clientId: String,
    val poll: PollSendDto? = null,
    val todo: TodoSendDto? = null,
    @SerialName("reply_to_message_id") val replyToMessageId: Long? = null,
)
