/*
 * Holds one device session decoded with kotlinx.serialization, where only id is required and every
 * other field falls back to its default when the key is absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys onto camelCase properties; a missing current decodes as
 * false.
 */
@Serializable
data class DeviceSessionDto(
    val id: Long,
    val current: Boolean = false,
    val label: String? = null,
    val ip: String? = null,
    val platform: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("last_used_at") val lastUsedAt: String? = null,
    @SerialName("device_name") val deviceName: String? = null,
    val client: String? = null,
    @SerialName("app_version") val appVersion: String? = null,
    val location: String? = null,
)
