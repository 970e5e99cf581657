package com.mirafen.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Кеш списка чатов. Хранит *сырой* DTO JSON.
 *
 * `position` — порядок в исходном списке.
 */
@Entity(tableName = "cached_conversations")
data class CachedConversationEntity(
    @PrimaryKey val id: Long,
    val json: String,
    val position: Int,
)
