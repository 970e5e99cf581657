/*
 * Serializable contact link; every field defaults to null, so missing keys decode without error.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactLinkDto(
    val token: String? = null,
    val url: String? = null,
    @SerialName("username_url") val usernameUrl: String? = null,
)
