package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Encodes as one required "title" field.
 */
@Serializable
data class RenameEmojiSetRequest(val title: String)
