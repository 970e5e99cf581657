/*
 * Holds the decoded description of the latest client release and where to download it.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON missing any key still decodes; the JSON key
 * version_code is read into versionCode.
 */
@Serializable
data class ClientUpdateLatestDto(
    val version: String? = null,
    @SerialName("version_code") val versionCode: Int? = null,
    val url: String? = null,
    val sha256: String? = null,
    val size: Long? = null,
    val notes: String? = null,
    val filename: String? = null
)
