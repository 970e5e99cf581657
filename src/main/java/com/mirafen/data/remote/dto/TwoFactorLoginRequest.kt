/*
 * Serializable request body that pairs a required challenge string with a required password.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TwoFactorLoginRequest(val challenge: String, val password: String)
