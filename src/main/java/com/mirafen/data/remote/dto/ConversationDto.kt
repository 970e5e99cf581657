/*
 * Holds one conversation as decoded from a remote JSON payload through kotlinx.serialization,
 * mapping the payload's snake_case keys onto camelCase properties.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so decoding fails when that key is absent; any other key may be left
 * out and then takes its default value: null, zero, false, or "channel" for type.
 */
@Serializable
data class ConversationDto(
    val id: Long,
    val name: String? = null,
    val type: String = "channel",
    val avatar: String? = null,
    val description: String? = null,
    @SerialName("last_message") val lastMessage: LastMessageDto? = null,
    @SerialName("unread_count") val unreadCount: Int = 0,
    @SerialName("members_count") val membersCount: Int? = null,
    @SerialName("is_joined") val isJoined: Boolean? = null,
    @SerialName("muted_until") val mutedUntil: String? = null,
    val username: String? = null,
    val visibility: String? = null,
    @SerialName("share_url") val shareUrl: String? = null,
    @SerialName("peer_user_id") val peerUserId: Long? = null,
    @SerialName("peer_last_seen_at") val peerLastSeenAt: String? = null,
    @SerialName("peer_last_seen_bucket") val peerLastSeenBucket: String? = null,
    @SerialName("history_ttl") val historyTtl: Int = 0,
    val noforwards: Boolean = false,
    @SerialName("my_noforwards") val myNoforwards: Boolean = false,
    @SerialName("peer_noforwards") val peerNoforwards: Boolean = false,
    val blocked: Boolean = false,
    val draft: DraftDto? = null,
    @SerialName("scheduled_count") val scheduledCount: Int = 0,
    @SerialName("unread_mentions_count") val unreadMentionsCount: Int = 0
)
