package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Encodes as one required "role" field.
 */
@Serializable
data class ChangeRoleRequest(val role: String)
