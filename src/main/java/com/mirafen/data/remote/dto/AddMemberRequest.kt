/*
 * Serializable request body holding one user id, sent under the key user_id.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddMemberRequest(
    @SerialName("user_id") val userId: Long,
)
