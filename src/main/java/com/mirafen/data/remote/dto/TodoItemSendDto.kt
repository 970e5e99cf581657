package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TodoItemSendDto(val id: Int, val text: String)
