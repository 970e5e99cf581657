/*
 * Serializes a single required integer field, named period, into JSON.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PeriodBody(val period: Int)
