/*
 * Decodes a birthday; a missing day or month becomes 0, and year stays null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PeerBirthdayDto(
    val day: Int = 0,
    val month: Int = 0,
    val year: Int? = null,
)
