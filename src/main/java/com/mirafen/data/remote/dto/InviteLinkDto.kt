package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// === Invite Links ===
@Serializable
data class InviteLinkDto(
    val id: Long,
    val code: String? = null,
    val url: String? = null,
    @SerialName("max_uses") val maxUses: Int = 0,
    @SerialName("uses_count") val usesCount: Int = 0,
    @SerialName("expires_at") val expiresAt: String? = null,
    @SerialName("revoked_at") val revokedAt: String? = null,
    @SerialName("is_usable") val isUsable: Boolean = true,
    val name: String? = null,
)
