/*
 * Serializable body for creating a group; userIds serializes under the key user_ids and defaults
 * to empty.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateGroupRequest(
    val name: String,
    val description: String? = null,
    @SerialName("user_ids") val userIds: List<Long> = emptyList()
)
