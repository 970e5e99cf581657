/*
 * Serializable body holding a single code string, which has no default and so must be present.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class EmailChangeConfirmRequest(val code: String)
