/*
 * Serializable response holding GlobalSearchRow messages, empty when absent, and nextBeforeId,
 * read from serial key next_before_id and null when absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GlobalSearchResponse(
    val messages: List<GlobalSearchRow> = emptyList(),
    @SerialName("next_before_id") val nextBeforeId: Long? = null,
)
