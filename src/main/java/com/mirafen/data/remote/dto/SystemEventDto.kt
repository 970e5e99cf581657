/*
 * System event payload with an optional code and a parameter map decoded through
 * LenientMetaMapSerializer; both fall back to null when absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class SystemEventDto(
    val code: String? = null,
    @Serializable(with = LenientMetaMapSerializer::class)
    val params: Map<String, JsonElement>? = null
)
