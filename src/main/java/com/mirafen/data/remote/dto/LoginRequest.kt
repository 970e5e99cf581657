/*
 * Holds an email and password pair that kotlinx.serialization can encode and decode.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String
)
