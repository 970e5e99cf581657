/*
 * Serializable holder for call details; each field decodes as null when its JSON key is missing.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CallTokenResponse(
    val url: String? = null,
    val token: String? = null,
    val room: String? = null,
    val identity: String? = null,
    val mode: String? = null,
)
