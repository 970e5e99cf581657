package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A link preview attached to a message (MessageDto.link_previews). Every field is optional and
 * absent keys decode to null. meta is read through LenientMetaMapSerializer, so an empty array or a
 * non-object value does not fail decoding.
 */
@Serializable
data class LinkPreviewDto(
    val url: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    @SerialName("site_name") val siteName: String? = null,
    val provider: String? = null,
    @SerialName("embed_url") val embedUrl: String? = null,
    @SerialName("embed_html") val embedHtml: String? = null,
    @SerialName("video_url") val videoUrl: String? = null,
    @SerialName("video_type") val videoType: String? = null,
    @SerialName("video_downloadable") val videoDownloadable: Boolean? = null,
    val accessible: Boolean? = null,
    @Serializable(with = LenientMetaMapSerializer::class)
    val meta: Map<String, JsonElement>? = null,
)
