/*
 * Serializable body holding one ticket string, which has no default.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AuthTicketRequest(
  val ticket: String,
)
