/*
 * Serializable request body carrying a push token, with platform defaulting to "android".
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PushTokenRequest(
    val token: String,
    val platform: String = "android"
)
