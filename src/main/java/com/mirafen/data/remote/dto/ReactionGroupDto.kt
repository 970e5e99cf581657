/*
 * Holds one decoded reaction group: an emoji id, optional display fields and a list of users.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only emoji_id is required; absent keys take defaults, with setActive true.
 */
@Serializable
data class ReactionGroupDto(
    @SerialName("emoji_id") val emojiId: Long,
    @SerialName("set_id") val setId: Long? = null,
    @SerialName("set_active") val setActive: Boolean = true,
    val unicode: String? = null,
    val shortcode: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    val users: List<UserDto> = emptyList(),
    val me: Boolean? = null,
)
