/*
 * Request body carrying one emoji id, serialized under the JSON key emoji_id.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReactionRequest(@SerialName("emoji_id") val emojiId: Long)
