/*
 * Serializable body that sends one required user ID, under the key user_id.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePrivateRequest(
    @SerialName("user_id")
    val userId: Long,
)
