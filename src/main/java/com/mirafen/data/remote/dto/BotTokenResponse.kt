package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Response of POST bots/{id}/token. A missing token decodes as null.
 */
@Serializable
data class BotTokenResponse(
    val token: String? = null,
)
