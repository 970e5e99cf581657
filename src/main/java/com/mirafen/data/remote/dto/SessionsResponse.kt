/*
 * Decodes a list of device sessions; an absent sessions key yields an empty list.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SessionsResponse(
    val sessions: List<DeviceSessionDto> = emptyList(),
)
