/*
 * Decodes a JSON object's integer period, using 0 when the key is absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PeriodResponse(val period: Int = 0)
