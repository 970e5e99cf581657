/*
 * Carries a two-factor status payload; any absent JSON field defaults to false or empty.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only hasRecovery is renamed, read from the JSON key has_recovery.
 */
@Serializable
data class TwoFactorStatusDto(
    val enabled: Boolean = false,
    val hint: String = "",
    @SerialName("has_recovery") val hasRecovery: Boolean = false,
    val success: Boolean = false,
)
