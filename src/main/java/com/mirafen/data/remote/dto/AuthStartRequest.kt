/*
 * Serializable body holding one identifier string, which has no default.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AuthStartRequest(
  val identifier: String,
)
