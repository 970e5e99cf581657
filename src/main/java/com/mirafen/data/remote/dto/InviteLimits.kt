/*
 * Holds the active-invite cap from JSON key max_active, defaulting to 10 when missing.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InviteLimits(
    @SerialName("max_active") val maxActive: Int = 10
)
