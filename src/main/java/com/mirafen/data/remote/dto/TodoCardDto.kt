/*
 * Serializable to-do card: title, items, two permission flags and a string-keyed completion map.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode as empty or false.
 */
@Serializable
data class TodoCardDto(
    val title: String = "",
    val items: List<TodoItemDto> = emptyList(),
    @SerialName("others_can_complete") val othersCanComplete: Boolean = false,
    @SerialName("others_can_append") val othersCanAppend: Boolean = false,
    @Serializable(with = IdListMapSerializer::class)
    val completed: Map<String, List<Long>> = emptyMap(),
)
