/*
 * Generic reply body; a missing success decodes as false and a missing message as null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SimpleResponse(val success: Boolean = false, val message: String? = null)
