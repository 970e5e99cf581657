package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Both fields are required and serialize under their property names.
 */
@Serializable
data class CreateBotRequest(
    val name: String,
    val username: String,
)
