/*
 * Holds one scheduled message read through snake_case serial names, and only id must be present
 * when decoding.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * sendAt stays an unparsed string, and status falls back to "pending" when absent.
 */
@Serializable
data class ScheduledMessageDto(
    val id: Long,
    @SerialName("conversation_id") val conversationId: Long = 0,
    val content: String = "",
    @SerialName("reply_to_message_id") val replyToMessageId: Long? = null,
    @SerialName("send_at") val sendAt: String? = null,
    val status: String = "pending",
    val error: String? = null,
    @SerialName("message_id") val messageId: Long? = null
)
