/*
 * Serializable body carrying new message text; content has no default, so decoding requires it.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class EditMessageRequest(val content: String)
