/*
 * Holds one emoji set in serialized form, mapping snake_case keys to camelCase properties.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except id has a default, so an absent key still decodes; isActive defaults to
 * true.
 */
@Serializable
data class EmojiSetDto(
    val id: Long,
    val title: String? = null,
    val slug: String? = null,
    @SerialName("is_system") val isSystem: Boolean = false,
    val emojis: List<EmojiCardDto> = emptyList(),
    val installed: Boolean = false,
    @SerialName("emoji_count") val emojiCount: Int = 0,
    @SerialName("is_active") val isActive: Boolean = true,
    val author: UserDto? = null
)
