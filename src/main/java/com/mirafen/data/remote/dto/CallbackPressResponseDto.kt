package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Response of an inline-button press; a missing answer decodes as null and shows nothing.
 */
@Serializable
data class CallbackPressResponseDto(
    val answer: CallbackAnswerDto? = null,
)
