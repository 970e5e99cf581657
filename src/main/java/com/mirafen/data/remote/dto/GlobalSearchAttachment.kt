/*
 * Decodes one global search attachment from JSON; absent keys become null, or false for is_voice.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GlobalSearchAttachment(
    val type: String? = null,
    val name: String? = null,
    @SerialName("is_voice") val isVoice: Boolean = false,
    val url: String? = null
)
