/*
 * Serializable username-availability result; absent JSON fields decode as null, or as false for
 * available.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UsernameAvailableDto(
    val username: String? = null,
    val available: Boolean = false,
    val reason: String? = null,
)
