package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An invite code, as listed by InvitesResponse and returned by PersonalInviteResponse. Only id and
 * code are required; any other absent key takes the default shown, so a bare invite reads as
 * active and usable with no uses and no limit.
 */
@Serializable
data class InviteDto(
    val id: Long,
    val code: String,
    val note: String? = null,
    @SerialName("max_uses") val maxUses: Int? = null,
    @SerialName("uses_count") val usesCount: Int = 0,
    val status: String? = null,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("is_usable") val isUsable: Boolean = true,
    @SerialName("revoked_at") val revokedAt: String? = null,
    @SerialName("invited_users") val invitedUsers: List<UserDto> = emptyList(),
)
