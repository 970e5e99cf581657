/*
 * Holds a reply's success flag, optional conversation and message, defaulting absent fields to
 * false or null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConversationCreatedResponse(
    val success: Boolean = false,
    val conversation: ConversationDto? = null,
    val message: String? = null
)
