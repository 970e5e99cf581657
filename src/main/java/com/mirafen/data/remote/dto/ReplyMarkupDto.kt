/*
 * Holds an inline keyboard as rows of buttons; a missing inline_keyboard key decodes to an empty
 * list of rows.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplyMarkupDto(
    @SerialName("inline_keyboard")
    val inlineKeyboard: List<List<InlineKeyboardButtonDto>> = emptyList()
)
