/*
 * Serializable callback answer: missing text stays null, and a missing show_alert key decodes as
 * false.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallbackAnswerDto(
    val text: String? = null,
    @SerialName("show_alert") val showAlert: Boolean = false,
)
