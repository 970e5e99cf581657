/*
 * Holds one decoded search hit, with optional nested user, conversation and attachment objects.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and conversation_id must be present in the input; any other missing key decodes to null.
 */
@Serializable
data class GlobalSearchRow(
    val id: Long,
    @SerialName("conversation_id") val conversationId: Long,
    val content: String? = null,
    val type: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    val user: GlobalSearchUser? = null,
    val conversation: GlobalSearchConv? = null,
    val attachment: GlobalSearchAttachment? = null,
)
