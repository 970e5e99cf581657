/*
 * Carries an invite preview: the code, its url, the nested conversation and the caller's
 * membership status.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing is_member defaults to false, and expires_at stays a raw string that is not parsed
 * here.
 */
@Serializable
data class InvitePreviewDto(
    val code: String? = null,
    val url: String? = null,
    val conversation: InvitePreviewConv? = null,
    @SerialName("is_member") val isMember: Boolean = false,
    @SerialName("expires_at") val expiresAt: String? = null,
)
