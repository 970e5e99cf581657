/*
 * Serializable body with one required data string; decoding JSON without that key throws.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CallbackPressRequest(val data: String)
