/*
 * Serializable request body that pairs a ticket string with a password.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AuthPasswordRequest(
    val ticket: String,
    val password: String,
)
