/*
 * JSON reply with success and active flags plus optional call_id and mode; missing keys decode as
 * false or null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallEndResponse(
    val success: Boolean = false,
    val active: Boolean = false,
    @SerialName("call_id") val callId: String? = null,
    val mode: String? = null
)
