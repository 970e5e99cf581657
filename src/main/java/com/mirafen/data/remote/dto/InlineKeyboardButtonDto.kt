/*
 * Serializable inline keyboard button whose text defaults to empty, while callback_data and url
 * stay null when absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InlineKeyboardButtonDto(
    val text: String = "",
    @SerialName("callback_data") val callbackData: String? = null,
    val url: String? = null,
)
