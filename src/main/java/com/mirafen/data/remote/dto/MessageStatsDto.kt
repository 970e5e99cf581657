/*
 * Serializable message counts by kind; missing fields decode as zero.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MessageStatsDto(
    val total: Int = 0,
    val text: Int = 0,
    val media: Int = 0,
    val files: Int = 0
)
