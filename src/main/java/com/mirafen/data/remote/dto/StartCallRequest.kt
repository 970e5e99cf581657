/*
 * Request body for starting a call; mode is audio unless set otherwise.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class StartCallRequest(
    val mode: String = "audio"
)
