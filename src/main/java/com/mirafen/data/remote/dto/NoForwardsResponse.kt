/*
 * Decodes JSON with snake_case conversation_id, an enabled flag and optional scope; missing keys
 * use defaults.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NoForwardsResponse(
    @SerialName("conversation_id") val conversationId: Long? = null,
    val enabled: Boolean = false,
    val scope: String? = null,
)
