package com.mirafen.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Отложенный mark-read: чат, отметка о прочтении которого ещё не ушла.
 */
@Entity(tableName = "pending_mark_read")
data class PendingMarkReadEntity(
    @PrimaryKey val conversationId: Long,
    val enqueuedAtMs: Long,
)
