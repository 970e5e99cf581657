package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/** Structured message card. Chỉ poll/todo. */
@Serializable
data class MessageCardDto(
    val poll: PollCardDto? = null,
    val todo: TodoCardDto? = null,
)
