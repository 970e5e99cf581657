/*
 * Serializable device details in which every field is a nullable string defaulting to null, so
 * JSON that omits any key still decodes.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * expiresAt is kept as a raw string and is never parsed into a time here.
 */
@Serializable
data class QrLoginDeviceDto(
    @SerialName("device_name") val deviceName: String? = null,
    val platform: String? = null,
    val client: String? = null,
    @SerialName("app_version") val appVersion: String? = null,
    val ip: String? = null,
    val location: String? = null,
    @SerialName("expires_at") val expiresAt: String? = null,
)
