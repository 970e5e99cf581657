package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Privacy ──────────────────────────────────────────────────────────────────
// A privacy rule: its kind is carried in the "_" field, plus the users it covers.

@Serializable data class PrivacyRuleDto(
    @SerialName("_") val kind: String = "",
    // Users are read through LenientPrivacyUsersSerializer.
    @Serializable(with = LenientPrivacyUsersSerializer::class)
    val users: List<PrivacyUserRef> = emptyList(),
)
