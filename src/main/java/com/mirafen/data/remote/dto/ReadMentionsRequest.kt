/*
 * Request body listing message IDs under the JSON key message_ids, defaulting to null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReadMentionsRequest(
    @SerialName("message_ids") val messageIds: List<Long>? = null
)
