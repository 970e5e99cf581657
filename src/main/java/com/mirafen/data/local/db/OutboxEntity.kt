package com.mirafen.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Outbox: очередь исходящих сообщений.
 *
 * Ключ — `clientId`.
 */
@Entity(tableName = "outbox")
data class OutboxEntity(
    @PrimaryKey val clientId: String,
    val conversationId: Long,
    val content: String?,
    val replyToMessageId: Long?,
    val emojiId: Long?,
    val forwardFromMessageId: Long?,
    val hideSender: Boolean,
    val groupId: String?,
    val pollJson: String?,
    val todoJson: String?,
    val attachmentsJson: String,
    val status: String,
    val createdAtMs: Long,
    val attemptCount: Int,
    val lastError: String?,
    val nextAttemptAtMs: Long,
    val mentionsCsv: String?,
    val silent: Boolean,
)
