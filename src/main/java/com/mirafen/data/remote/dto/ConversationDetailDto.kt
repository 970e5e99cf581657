/*
 * Holds one conversation's detail as kotlinx.serialization decodes it from a snake_case JSON
 * object, with each multiword key mapped to its camelCase property by @SerialName.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and type have no default, so both must be present in the JSON; any other missing key
 * decodes to its default (null, false, zero or an empty pinned list), and canSendMessages is the
 * only flag that defaults to true.
 */
@Serializable
data class ConversationDetailDto(
    val id: Long,
    val name: String? = null,
    val type: String,
    val avatar: String? = null,
    @SerialName("user_role") val userRole: String? = null,
    @SerialName("is_owner") val isOwner: Boolean = false,
    @SerialName("can_send_messages") val canSendMessages: Boolean = true,
    @SerialName("members_can_pin") val membersCanPin: Boolean = false,
    @SerialName("can_pin") val canPin: Boolean = false,
    @SerialName("pinned_messages") val pinnedMessages: List<PinnedMessageDto> = emptyList(),
    @SerialName("peer_user_id") val peerUserId: Long? = null,
    @SerialName("peer_last_seen_at") val peerLastSeenAt: String? = null,
    @SerialName("peer_last_seen_bucket") val peerLastSeenBucket: String? = null,
    @SerialName("members_read_at") val membersReadAt: Map<String, String>? = null,
    @SerialName("unread_count") val unreadCount: Int = 0,
    @SerialName("history_ttl") val historyTtl: Int = 0,
    val noforwards: Boolean = false,
    @SerialName("my_noforwards") val myNoforwards: Boolean = false,
    @SerialName("peer_noforwards") val peerNoforwards: Boolean = false,
    val blocked: Boolean = false,
    @SerialName("can_change_policy") val canChangePolicy: Boolean = false,
    @SerialName("active_call") val activeCall: ActiveCallDto? = null,
    @SerialName("unread_mentions_count") val unreadMentionsCount: Int = 0,
)
