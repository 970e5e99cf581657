/*
 * Serializable body for creating a conversation; only name and type must be supplied.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateConversationRequest(
    val name: String,
    val description: String? = null,
    val type: String,
    val visibility: String? = null,
    val username: String? = null
)
