/*
 * Call settings decoded from JSON; any missing key defaults to disabled, ringTtl 45 and tokenTtl
 * 3600.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallConfig(
    val enabled: Boolean = false,
    @SerialName("ring_ttl") val ringTtl: Int = 45,
    @SerialName("token_ttl") val tokenTtl: Int = 3600
)
