package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/** Snippet of the message being replied to. */
@Serializable
data class ReplyToDto(
    val id: Long? = null,
    val content: String? = null,
    val type: String? = null,
    val attachments: List<AttachmentDto> = emptyList(),
    val user: UserDto? = null,
    val deleted: Boolean = false
)
