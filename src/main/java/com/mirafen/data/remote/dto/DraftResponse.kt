/*
 * Pairs a conversation id, defaulting to 0, with its draft, which is null when absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DraftResponse(
    @SerialName("conversation_id") val conversationId: Long = 0,
    val draft: DraftDto? = null
)
