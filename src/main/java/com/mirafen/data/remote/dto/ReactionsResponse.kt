/*
 * Holds a decoded list of ReactionDto items; a missing field decodes as an empty list.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReactionsResponse(
    val reactions: List<ReactionDto> = emptyList()
)
