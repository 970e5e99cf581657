package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * A conversation member as listed in ConversationInfoDto.members. Only id and name are required;
 * a missing username or role decodes to null.
 */
@Serializable
data class MemberDto(
    val id: Long,
    val name: String,
    val username: String? = null,
    val role: String? = null,
)
