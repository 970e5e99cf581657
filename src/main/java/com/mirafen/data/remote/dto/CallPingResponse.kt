/*
 * Two-flag JSON reply; a flag missing from the payload decodes as false.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CallPingResponse(
    val success: Boolean = false,
    val active: Boolean = false
)
