/*
 * Serializable request body that carries a single required action string.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActivityRequest(val action: String)
