package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

// Опрос для отправки: вопрос, варианты, флаги и индексы правильных ответов.

@Serializable data class PollSendDto(
    val question: String,
    val options: List<String>,
    val multiple: Boolean = false,
    val quiz: Boolean = false,
    val correct: List<Int> = emptyList(),
    val anonymous: Boolean = true,
)
