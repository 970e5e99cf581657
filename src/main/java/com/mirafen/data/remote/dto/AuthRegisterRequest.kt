/*
 * Serializable registration body with a ticket, name, password, password confirmation and optional
 * invite code.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthRegisterRequest(
    val ticket: String,
    val name: String,
    val password: String,
    @SerialName("password_confirmation") val passwordConfirmation: String,
    @SerialName("invite_code") val inviteCode: String? = null,
)
