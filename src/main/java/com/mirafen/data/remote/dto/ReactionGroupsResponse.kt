/*
 * Wraps decoded reaction groups; a missing groups key yields an empty list.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReactionGroupsResponse(val groups: List<ReactionGroupDto> = emptyList())
