/*
 * Serializable request body carrying a single token string under the key "token".
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class QrTokenRequest(val token: String)
