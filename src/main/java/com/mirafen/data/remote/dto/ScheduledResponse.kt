/*
 * Wraps one scheduled-message result, where success defaults to true and scheduled may be null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ScheduledResponse(
    val success: Boolean = true,
    val scheduled: ScheduledMessageDto? = null
)
