/*
 * Serializable model of one conversation ban, listed inside ConversationBansDto.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConversationBanDto(
    val id: Long? = null,
    @SerialName("ban_id") val banId: Long? = null,
    @SerialName("user_id") val userId: Long,
    val name: String? = null,
    val avatar: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
