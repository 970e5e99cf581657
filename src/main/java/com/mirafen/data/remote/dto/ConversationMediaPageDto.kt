package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One offset page of conversations/{id}/media. A missing media key decodes as empty, has_more as
 * false, and next_offset as null.
 */
@Serializable
data class ConversationMediaPageDto(
    val media: List<ConversationMediaItemDto> = emptyList(),
    @SerialName("has_more") val hasMore: Boolean = false,
    @SerialName("next_offset") val nextOffset: Int? = null,
)
