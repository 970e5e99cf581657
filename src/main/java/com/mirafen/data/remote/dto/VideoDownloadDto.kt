/*
 * Serializable video download record; id, url and status are required, and the other fields may be
 * absent and default to null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys file_url and error_message map to fileUrl and errorMessage.
 */
@Serializable
data class VideoDownloadDto(
    val id: Long,
    val url: String,
    val provider: String? = null,
    val status: String,
    @SerialName("file_url") val fileUrl: String? = null,
    val title: String? = null,
    val duration: Int? = null,
    @SerialName("error_message") val errorMessage: String? = null,
)
