/*
 * Request body carrying a new email address and an optional current_password field.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailChangeRequest(
    val email: String,
    @SerialName("current_password") val currentPassword: String? = null,
)
