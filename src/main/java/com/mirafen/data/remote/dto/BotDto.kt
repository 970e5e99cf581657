/*
 * Serializable bot record: only id is required when decoding, absent name and username become
 * empty strings, and absent avatar and created_at become null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BotDto(
    val id: Long,
    val name: String = "",
    val username: String = "",
    val avatar: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
