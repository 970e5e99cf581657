/*
 * Describes one chat message as decoded from JSON by kotlinx.serialization, with @SerialName
 * mapping snake_case keys such as reply_to and read_receipt onto Kotlin properties. Nested objects
 * like attachments, reactions and the reply markup decode through their own DTO classes.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails without it. Any other absent key falls back to null,
 * an empty list, false, or "text" for type.
 */
@Serializable
data class MessageDto(
    val id: Long,
    val content: String? = null,
    val type: String = "text",
    val attachments: List<AttachmentDto> = emptyList(),
    @SerialName("link_previews") val linkPreviews: List<LinkPreviewDto>? = null,
    @SerialName("reply_to") val replyTo: ReplyToDto? = null,
    val user: UserDto? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("edited_at") val editedAt: String? = null,
    @SerialName("can_delete") val canDelete: Boolean = false,
    @SerialName("is_own") val isOwn: Boolean = false,
    @SerialName("read_receipt") val readReceipt: String? = null,
    @SerialName("conversation_id") val conversationId: Long? = null,
    @SerialName("client_id") val clientId: String? = null,
    val reactions: List<ReactionDto> = emptyList(),
    @SerialName("forwarded_from") val forwardedFrom: ForwardedFromDto? = null,
    @SerialName("views_count") val viewsCount: Int? = null,
    val permalink: String? = null,
    @SerialName("group_id") val groupId: String? = null,
    val card: MessageCardDto? = null,
    @SerialName("reply_markup") val replyMarkup: ReplyMarkupDto? = null,
    @SerialName("expires_at") val expiresAt: String? = null,
    val system: SystemEventDto? = null,
    val mentions: List<Long> = emptyList(),
    val silent: Boolean = false
)
