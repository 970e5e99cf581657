/*
 * Serializable poll vote request whose integer option list and closed flag are both optional and
 * default to null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class VotePollRequest(
    val options: List<Int>? = null,
    val closed: Boolean? = null,
)
