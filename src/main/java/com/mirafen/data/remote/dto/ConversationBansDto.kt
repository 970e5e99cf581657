/*
 * Serializable list of ConversationBanDto plus a flag; missing keys decode as an empty list and
 * false.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConversationBansDto(
    val bans: List<ConversationBanDto> = emptyList(),
    @SerialName("bans_has_more") val bansHasMore: Boolean = false,
)
