package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/** Body запроса на удаление аккаунта. Оба поля optional. */
@Serializable
data class DeleteAccountRequest(
    val password: String? = null,
    val confirmation: String? = null,
)
