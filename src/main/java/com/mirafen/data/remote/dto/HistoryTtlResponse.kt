/*
 * Serializable response pairing an optional conversation id with history_ttl, which defaults to 0
 * when the field is absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoryTtlResponse(
    @SerialName("conversation_id") val conversationId: Long? = null,
    @SerialName("history_ttl") val historyTtl: Int = 0,
)
