/*
 * Decodes the pinned_messages array into PinnedMessageDto items, giving an empty list when the key
 * is absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinsResponse(
    @SerialName("pinned_messages") val pinnedMessages: List<PinnedMessageDto> = emptyList(),
)
