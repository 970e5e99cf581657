/*
 * Serializable to-do item; an absent id or text decodes as 0 or empty.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TodoItemDto(
    val id: Int = 0,
    val text: String = "",
)
