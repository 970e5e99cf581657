/*
 * Serializable request body holding lists of privacy rule objects, each grouped under a string
 * key.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PutPrivacyBody(
    val privacy: Map<String, List<PrivacyRuleDto>>,
)
