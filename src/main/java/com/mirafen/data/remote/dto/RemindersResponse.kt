package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * A body without a "reminders" key decodes to an empty list.
 */
@Serializable
data class RemindersResponse(
    val reminders: List<MessageReminderDto> = emptyList(),
)
