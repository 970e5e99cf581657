/*
 * Request body carrying one reminder time, serialized under the JSON key remind_at.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetReminderRequest(
    @SerialName("remind_at") val remindAt: String
)
