/*
 * Serializable request body that sends a list of Long values under the JSON key quick_reactions.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PutQuickReactionsBody(
    @SerialName("quick_reactions") val quickReactions: List<Long>,
)
