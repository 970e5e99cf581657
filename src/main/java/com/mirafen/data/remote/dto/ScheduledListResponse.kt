/*
 * Decodes a list of scheduled messages, and an absent list decodes as empty.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ScheduledListResponse(
    val scheduled: List<ScheduledMessageDto> = emptyList()
)
