/*
 * Holds the decoded JSON description of one conversation as a kotlinx.serialization model, nesting
 * DTOs for pinned messages, owner, members, message stats and peer birthday. Snake_case JSON keys
 * map to camelCase properties through @SerialName, while properties without that annotation use
 * their own names as keys.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and type lack defaults, so decoding fails when either key is missing; every other key
 * may be absent and then takes null, false, 0 or an empty list. canSetTtl alone among the flags is
 * a nullable Boolean, so an absent key leaves it null, distinct from an explicit false.
 */
@Serializable
data class ConversationInfoDto(
    val id: Long,
    val name: String? = null,
    val description: String? = null,
    val type: String,
    val avatar: String? = null,
    @SerialName("is_owner") val isOwner: Boolean = false,
    @SerialName("user_role") val userRole: String? = null,
    @SerialName("members_can_pin") val membersCanPin: Boolean = false,
    @SerialName("can_pin") val canPin: Boolean = false,
    @SerialName("pinned_messages") val pinnedMessages: List<PinnedMessageDto> = emptyList(),
    val owner: UserDto? = null,
    val members: List<MemberDto> = emptyList(),
    @SerialName("members_count") val membersCount: Int = 0,
    @SerialName("members_has_more") val membersHasMore: Boolean = false,
    @SerialName("can_manage_subscribers") val canManageSubscribers: Boolean = false,
    val username: String? = null,
    val visibility: String? = null,
    @SerialName("share_url") val shareUrl: String? = null,
    @SerialName("message_stats") val messageStats: MessageStatsDto? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("peer_user_id") val peerUserId: Long? = null,
    @SerialName("peer_phone") val peerPhone: String? = null,
    @SerialName("peer_about") val peerAbout: String? = null,
    @SerialName("peer_birthday") val peerBirthday: PeerBirthdayDto? = null,
    @SerialName("history_ttl") val historyTtl: Int = 0,
    val noforwards: Boolean = false,
    @SerialName("my_noforwards") val myNoforwards: Boolean = false,
    @SerialName("peer_noforwards") val peerNoforwards: Boolean = false,
    val blocked: Boolean = false,
    @SerialName("can_change_policy") val canChangePolicy: Boolean = false,
    @SerialName("can_set_ttl") val canSetTtl: Boolean? = null,
)
