/*
 * Serializable request body with four optional fields that default to null; currentPassword uses
 * the serialized key current_password.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetTwoFactorRequest(
    @SerialName("current_password") val currentPassword: String? = null,
    val password: String? = null,
    val hint: String? = null,
    val email: String? = null
)
