/*
 * Serializable call-statistics payload; callId maps to the key call_id, the two counts default to
 * 0 and the other metrics to null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallStatsRequest(
    @SerialName("call_id")
    val callId: String? = null,
    val duration: Int = 0,
    val reconnects: Int = 0,
    val ice: String? = null,
    val loss: Double? = null,
    val rtt: Double? = null,
    val jitter: Double? = null
)
