/*
 * Holds a version name and numeric code decoded from JSON, with either left null when its key is
 * absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientUpdateMinDto(
    val version: String? = null,
    @SerialName("version_code") val versionCode: Int? = null
)
