package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Both fields default to null; a missing invite means creation failed, with message explaining why.
 */
@Serializable
data class InviteCreatedResponse(
    val invite: InviteDto? = null,
    val message: String? = null,
)
