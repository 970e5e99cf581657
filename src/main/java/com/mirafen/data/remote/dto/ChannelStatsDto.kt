package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// === Статистика канала ===
@Serializable
data class ChannelStatsDto(
    val subscribers: Int = 0,
    @SerialName("joined_7d") val joined7d: Int = 0,
    @SerialName("joined_30d") val joined30d: Int = 0,
    @SerialName("views_7d") val views7d: Int = 0,
)
