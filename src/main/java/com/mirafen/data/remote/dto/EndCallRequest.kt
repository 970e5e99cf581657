/*
 * Serializable call-ending body; callId maps to JSON key call_id, and missing keys decode to
 * defaults.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EndCallRequest(
    @SerialName("call_id")
    val callId: String? = null,
    val reason: String? = null,
    val duration: Int = 0
)
