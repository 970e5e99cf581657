/*
 * Serializable body for creating an emoji set; slug may be omitted.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateEmojiSetRequest(
    val title: String,
    val slug: String? = null
)
