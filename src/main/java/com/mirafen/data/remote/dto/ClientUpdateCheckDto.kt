/*
 * Serializable shape of an update-check response.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to null, except update, which defaults to "none"; the JSON keys
 * min_supported and store_url map to the camelCase properties.
 */
@Serializable
data class ClientUpdateCheckDto(
    val platform: String? = null,
    val channel: String? = null,
    val latest: ClientUpdateLatestDto? = null,
    @SerialName("min_supported") val minSupported: ClientUpdateMinDto? = null,
    val update: String = "none",
    @SerialName("store_url") val storeUrl: String? = null,
)
