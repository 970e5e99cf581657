/*
 * Decodes an invites reply; absent keys fall back to false, an empty list or null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class InvitesResponse(
    val success: Boolean = false,
    val invites: List<InviteDto> = emptyList(),
    val limits: InviteLimits? = null
)
