/*
 * Holds one conversation media attachment as kotlinx.serialization decodes it from remote JSON,
 * with the sender nested as MediaUserDto.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without type or url, while every other field falls back to its default;
 * SerialName maps snake_case keys such as mime_type.
 */
@Serializable
data class ConversationMediaItemDto(
    val id: String? = null,
    val type: String,
    val url: String,
    val name: String? = null,
    val size: Long? = null,
    @SerialName("mime_type") val mimeType: String? = null,
    @SerialName("is_voice")  val isVoice: Boolean = false,
    val duration: Double? = null,
    val poster: String? = null,
    @SerialName("message_id") val messageId: Long? = null,
    @SerialName("created_at") val createdAt: String? = null,

    val title: String? = null,
    val description: String? = null,
    val user: MediaUserDto? = null,
)
