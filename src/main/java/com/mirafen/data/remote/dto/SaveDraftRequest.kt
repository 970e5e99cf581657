package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * content is required; a null reply_to_message_id is omitted unless the Json config encodes
 * defaults.
 */
@Serializable
data class SaveDraftRequest(
    val content: String,
    @SerialName("reply_to_message_id") val replyToMessageId: Long? = null,
)
