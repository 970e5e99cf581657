package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four fields are required; passwordConfirmation travels as password_confirmation.
 */
@Serializable
data class ResetPasswordRequest(
    val token: String,
    val email: String,
    val password: String,
    @SerialName("password_confirmation") val passwordConfirmation: String,
)
