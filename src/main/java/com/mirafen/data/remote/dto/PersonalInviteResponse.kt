/*
 * Serializable reply carrying a success flag, an optional invite and an optional URL; any field
 * missing from the JSON takes its default.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonalInviteResponse(
    val success: Boolean = false,
    val invite: InviteDto? = null,
    val url: String? = null
)
