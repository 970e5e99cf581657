/*
 * Every field is nullable with a null default, so sparse last-message JSON still decodes.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LastMessageDto(
    val id: Long? = null,
    val content: String? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    val user: String? = null,
    val type: String? = null,
    val system: SystemEventDto? = null
)
