/*
 * Serializable request body that carries a single required code string.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RecoverTwoFactorRequest(val code: String)
