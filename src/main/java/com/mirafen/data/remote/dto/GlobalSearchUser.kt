/*
 * Minimal user shape nested in search rows; a missing name decodes as null.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GlobalSearchUser(val id: Long, val name: String? = null)
