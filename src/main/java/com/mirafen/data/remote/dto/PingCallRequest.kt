/*
 * Request body with one nullable field, sent under the JSON key call_id, which defaults to null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PingCallRequest(
    @SerialName("call_id") val callId: String? = null
)
