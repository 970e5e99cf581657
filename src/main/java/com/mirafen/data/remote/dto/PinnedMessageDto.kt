/*
 * Decodes one pinned message with kotlinx.serialization; only id is required, and absent fields
 * decode as null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinnedMessageDto(
    val id: Long,
    val content: String? = null,
    val type: String? = null,
    @SerialName("pinned_at") val pinnedAt: String? = null,
)
