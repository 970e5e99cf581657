/*
 * Serializable snapshot of client state: privacy rules keyed by string, chat folders, archived and
 * pinned ids, and quick reactions.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has an empty default, so a payload that lacks any key still decodes; folders go
 * through LenientFolderListSerializer instead of the default list serializer.
 */
@Serializable
data class ClientStateDto(
    val privacy: Map<String, List<PrivacyRuleDto>> = emptyMap(),
    @Serializable(with = LenientFolderListSerializer::class) val folders: List<ChatFolderDto> = emptyList(),
    val archived: List<Long> = emptyList(),
    val pinned: List<Long> = emptyList(),
    @SerialName("quick_reactions") val quickReactions: List<EmojiCardDto> = emptyList(),
)
