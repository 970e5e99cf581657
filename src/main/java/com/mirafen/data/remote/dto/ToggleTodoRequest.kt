/*
 * Serializable body with integer lists to mark completed or incompleted, plus optional strings to
 * append.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class ToggleTodoRequest(
    @EncodeDefault val completed: List<Int> = emptyList(),
    @EncodeDefault val incompleted: List<Int> = emptyList(),
    val append: List<String>? = null,
)
