/*
 * Decodes a call-start reply with kotlinx.serialization; each field defaults to null, so absent
 * keys still decode, and callId and calleeReachable read snake_case keys.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallStartResponse(
    @SerialName("call_id")
    val callId: String? = null,
    val url: String? = null,
    val token: String? = null,
    val room: String? = null,
    val identity: String? = null,
    val mode: String? = null,
    @SerialName("callee_reachable")
    val calleeReachable: Boolean? = null
)
