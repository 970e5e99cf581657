package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Encodes as one required "locale" field.
 */
@Serializable
data class LocaleRequest(val locale: String)
