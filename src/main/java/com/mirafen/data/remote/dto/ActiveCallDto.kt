/*
 * Serializable active-call payload; JSON key call_id maps to callId, and both fields default to
 * null when absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveCallDto(
    @SerialName("call_id")
    val callId: String? = null,

    val mode: String? = null,
)
