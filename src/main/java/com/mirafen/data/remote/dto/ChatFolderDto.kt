package com.mirafen.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// === Папки чатов ===
@Serializable
data class ChatFolderDto(
    val id: Long,
    @SerialName("_") val kind: String = "dialogFilter",
    val title: FolderTitleDto = FolderTitleDto(),
    val peers: List<Long> = emptyList(),
    val pinned: List<Long> = emptyList(),
)
