/*
 * Wraps a JSON links array of invite links, and a missing array decodes as empty.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class InviteLinksDto(val links: List<InviteLinkDto> = emptyList())
