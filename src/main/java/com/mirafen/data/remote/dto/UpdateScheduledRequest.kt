/*
 * Both fields are required; sendAt is sent under the key send_at.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateScheduledRequest(
    val content: String,
    @SerialName("send_at") val sendAt: String,
)
