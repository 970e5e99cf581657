/*
 * Serializable draft body: absent JSON fields fall back to empty content and null reply id and
 * timestamp.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DraftDto(
    val content: String = "",
    @SerialName("reply_to_message_id") val replyToMessageId: Long? = null,
    @SerialName("updated_at") val updatedAt: String? = null
)
