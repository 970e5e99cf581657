/*
 * Serializable emoji record keyed by a required emoji_id; every other field defaults to null, so
 * it may be missing from the JSON when decoding.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmojiCardDto(
    @SerialName("emoji_id") val emojiId: Long,
    @SerialName("set_id") val setId: Long? = null,
    val shortcode: String? = null,
    val kind: String? = null,
    val unicode: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
)
