/*
 * Request body for creating an invite, serialized by kotlinx.serialization under snake_case wire
 * names.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an instance built with no arguments is valid.
 */
@Serializable
data class CreateInviteRequest(
    @SerialName("max_uses")
    val maxUses: Int? = null,
    @SerialName("expires_in_days")
    val expiresInDays: Int? = null,
    val note: String? = null,
)
