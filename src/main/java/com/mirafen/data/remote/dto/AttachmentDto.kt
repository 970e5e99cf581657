/*
 * Describes one attachment as read from or written to JSON with kotlinx.serialization, mapping the
 * snake_case keys onto Kotlin properties.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, type and url have no defaults, so decoding fails if any of them is absent. Any other
 * key may be missing and falls back to null, false, or true for set_active.
 */
@Serializable
data class AttachmentDto(
    val id: String,
    val type: String,
    val url: String,
    val name: String? = null,
    val size: Long? = null,
    @SerialName("mime_type") val mimeType: String? = null,
    @SerialName("is_voice") val isVoice: Boolean = false,
    val duration: Double? = null,
    val waveform: List<Float>? = null,
    val processing: Boolean = false,
    val poster: String? = null,
    @SerialName("set_id") val setId: Long? = null,
    @SerialName("set_active") val setActive: Boolean = true,
    @SerialName("set_system") val setSystem: Boolean = false,
    @SerialName("set_author_id") val setAuthorId: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    val original: Boolean = false,
    val round: Boolean = false,
)
