/*
 * Decodes a mute result from snake_case keys conversation_id and muted_until; absent keys yield
 * null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MuteConversationResponse(
    @SerialName("conversation_id") val conversationId: Long? = null,
    @SerialName("muted_until") val mutedUntil: String? = null
)
