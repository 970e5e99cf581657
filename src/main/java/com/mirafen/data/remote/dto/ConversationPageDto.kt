package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of a conversation: its details plus a batch of messages. conversation has no default,
 * so decoding fails without it; missing messages decode as empty and has_more as false.
 */
@Serializable
data class ConversationPageDto(
    val conversation: ConversationDetailDto,
    val messages: List<MessageDto> = emptyList(),
    @SerialName("has_more") val hasMore: Boolean = false,
)
