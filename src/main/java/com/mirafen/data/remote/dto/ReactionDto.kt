/*
 * Serializable form of one reaction, mapping snake_case keys to Kotlin properties through
 * SerialName; only emojiId has no default, so it is the one key the input must supply.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent, setActive decodes as true, count as 0, and me and the other nullable
 * fields as null.
 */
@Serializable
data class ReactionDto(
    @SerialName("emoji_id") val emojiId: Long,
    @SerialName("set_id") val setId: Long? = null,
    @SerialName("set_title") val setTitle: String? = null,
    @SerialName("set_active") val setActive: Boolean = true,
    val shortcode: String? = null,
    val kind: String? = null,
    val unicode: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    val count: Int = 0,
    val me: Boolean? = null,
)
