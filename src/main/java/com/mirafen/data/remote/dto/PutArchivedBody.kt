/*
 * Serializable body wrapping a list of Long values under the key archived.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PutArchivedBody(val archived: List<Long>)
