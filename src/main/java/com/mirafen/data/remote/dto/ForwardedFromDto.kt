/*
 * Describes where a forwarded message came from, as decoded from JSON, with snake_case keys mapped
 * to camelCase properties.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null, or to false for both flags.
 */
@Serializable
data class ForwardedFromDto(
    @SerialName("conversation_id") val conversationId: Long? = null,
    @SerialName("conversation_name") val conversationName: String? = null,
    @SerialName("message_id") val messageId: Long? = null,
    val user: UserDto? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("hidden_sender") val hiddenSender: Boolean = false,
    @SerialName("is_channel") val isChannel: Boolean = false
)
