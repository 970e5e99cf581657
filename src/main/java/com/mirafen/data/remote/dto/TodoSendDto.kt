package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both flags default to false, and under the default Json settings they are left out of the output
 * while false.
 */
@Serializable
data class TodoSendDto(
    val title: String,
    val items: List<TodoItemSendDto>,
    @SerialName("others_can_append") val othersCanAppend: Boolean = false,
    @SerialName("others_can_complete") val othersCanComplete: Boolean = false,
)
