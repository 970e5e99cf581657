/*
 * Serializable report body carrying a required reason and an optional note that defaults to null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReportEmojiSetRequest(
    val reason: String,
    val note: String? = null
)
