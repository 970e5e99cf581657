/*
 * Wraps a single boolean serialized under the enabled key.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class EnabledBody(val enabled: Boolean)
