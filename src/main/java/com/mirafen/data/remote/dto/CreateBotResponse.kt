package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so absent keys decode without error.
 */
@Serializable
data class CreateBotResponse(
    val bot: BotDto? = null,
    val token: String? = null,
)
