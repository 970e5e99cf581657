/*
 * Holds a user record decoded from JSON by kotlinx.serialization, where only id and name are
 * required and every other field falls back to null when its key is absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserDto(
    val id: Long,
    val name: String,
    val email: String? = null,
    val avatar: String? = null,
    val phone: String? = null,
    val about: String? = null,
    val birthday: PeerBirthdayDto? = null,
    val locale: String? = null,
    @SerialName("push_notifications_enabled") val pushNotificationsEnabled: Boolean? = null,
    @SerialName("last_seen_at") val lastSeenAt: String? = null,
    @SerialName("last_seen_bucket") val lastSeenBucket: String? = null,
    @SerialName("is_channel") val isChannel: Boolean? = null,
    @SerialName("via_google") val viaGoogle: Boolean? = null,
)
