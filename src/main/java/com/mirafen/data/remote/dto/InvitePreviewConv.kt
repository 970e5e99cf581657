/*
 * Describes the conversation that an invite preview points to.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys become null, and a missing members_count becomes 0.
 */
@Serializable
data class InvitePreviewConv(
    val id: Long? = null,
    val type: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val description: String? = null,
    @SerialName("members_count") val membersCount: Int = 0,
)
