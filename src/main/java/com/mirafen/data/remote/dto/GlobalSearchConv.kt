/*
 * Serializable record where id is required, while type and name default to null when missing from
 * decoded input.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GlobalSearchConv(
    val id: Long,
    val type: String? = null,
    val name: String? = null,
)
