/*
 * Serializable forgot-password body: email must always be supplied, while client is optional and
 * defaults to null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequest(
    val email: String,
    val client: String? = null
)
