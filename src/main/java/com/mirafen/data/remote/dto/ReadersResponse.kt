/*
 * Decodes a readers payload of reader and pending user lists plus their counts, each defaulting to
 * empty or zero.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReadersResponse(
    val readers: List<UserDto> = emptyList(),
    val pending: List<UserDto> = emptyList(),
    @SerialName("readers_count") val readersCount: Int = 0,
    @SerialName("pending_count") val pendingCount: Int = 0
)
