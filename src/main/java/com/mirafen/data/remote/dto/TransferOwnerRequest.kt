/*
 * Serializable body carrying a single user id, encoded under the key user_id.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransferOwnerRequest(@SerialName("user_id") val userId: Long)
