/*
 * Decodes a message search result; a missing messages key yields an empty list.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SearchMessagesResponse(
    val messages: List<MessageDto> = emptyList(),
)
