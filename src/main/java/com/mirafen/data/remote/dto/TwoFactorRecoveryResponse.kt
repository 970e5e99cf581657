/*
 * Serializable response whose one field, emailPattern, maps the email_pattern key and is null when
 * that key is absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TwoFactorRecoveryResponse(@SerialName("email_pattern") val emailPattern: String? = null)
