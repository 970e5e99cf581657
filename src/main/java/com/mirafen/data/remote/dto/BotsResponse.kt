package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * A body without a "bots" key decodes to an empty list.
 */
@Serializable
data class BotsResponse(
    val bots: List<BotDto> = emptyList(),
)
