/*
 * A user covered by a privacy rule; a missing user_id decodes as 0 and a missing name as null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class PrivacyUserRef(
    @SerialName("user_id") val userId: Long = 0,
    val name: String? = null,
)
