/*
 * Request body naming a message under the JSON key message_id, with notify defaulting to false
 * when not given.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinRequest(
    @SerialName("message_id") val messageId: Long,
    val notify: Boolean = false
)
