package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Nhắc hẹn 1 tin. */
@Serializable
data class MessageReminderDto(
    val id: Long,
    @SerialName("message_id") val messageId: Long,
    @SerialName("conversation_id") val conversationId: Long,
    @SerialName("conversation_name") val conversationName: String? = null,
    @SerialName("sender_name") val senderName: String? = null,
    val preview: String? = null,
    @SerialName("remind_at") val remindAt: String? = null,
    val status: String? = null,
)
