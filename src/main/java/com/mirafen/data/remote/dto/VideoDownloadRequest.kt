/*
 * Serializable request that pairs a video URL with an optional provider, which defaults to null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class VideoDownloadRequest(
    val url: String,
    val provider: String? = null,
)
