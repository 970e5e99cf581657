/*
 * Models an authentication reply decoded from JSON, where the key can_request_code maps to
 * canRequestCode.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to false or null.
 */
@Serializable
data class AuthResponse(
  val success: Boolean = false,
  val user: UserDto? = null,
  val token: String? = null,
  val message: String? = null,
  val next: String? = null,
  val ticket: String? = null,
  val region: String? = null,
  @SerialName("can_request_code") val canRequestCode: Boolean = false,
  val delivery: String? = null,
)
