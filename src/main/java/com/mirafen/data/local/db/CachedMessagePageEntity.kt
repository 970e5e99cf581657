package com.mirafen.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Кеш страницы сообщений чата. Хранит беседу и список сообщений
 * как сырой JSON.
 */
@Entity(tableName = "cached_message_pages")
data class CachedMessagePageEntity(
    @PrimaryKey val conversationId: Long,
    val conversationJson: String,
    val messagesJson: String,
    val hasMore: Boolean,
    val maxMessageId: Long,
)
