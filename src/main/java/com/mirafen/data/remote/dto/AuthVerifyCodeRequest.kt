/*
 * Serializable request body that pairs a ticket string with a submitted code.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AuthVerifyCodeRequest(
    val ticket: String,
    val code: String,
)
