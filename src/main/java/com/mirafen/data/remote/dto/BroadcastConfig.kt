package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Realtime (Pusher protocol) client config from broadcasting/client-config. Every field has a
 * default, so an empty object reads as disabled; a null scheme or port is left for the client to
 * derive.
 */
@Serializable
data class BroadcastConfig(
    val enabled: Boolean = false,
    val key: String? = null,
    val host: String? = null,
    val port: Int? = null,
    val scheme: String? = null,
)
