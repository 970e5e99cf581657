/*
 * Serializable body wrapping a list of Long values under the key pinned.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PutPinnedBody(val pinned: List<Long>)
