/*
 * Serializable holder for a user id, name and avatar.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Missing fields decode to defaults: id becomes 0, and name and avatar become null.
 */
@Serializable
data class MediaUserDto(
    val id: Long = 0,
    val name: String? = null,
    val avatar: String? = null
)
