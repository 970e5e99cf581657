/*
 * Serializable mute request; duration and until both default to null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MuteConversationRequest(
    val duration: String? = null,
    val until: String? = null
)
