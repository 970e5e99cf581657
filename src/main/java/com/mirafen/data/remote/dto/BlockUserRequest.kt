/*
 * Serializable request body carrying one user id, serialized under the key user_id.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlockUserRequest(
    @SerialName("user_id") val userId: Long,
)
