/*
 * Room database over the conversation cache, message-page cache, outbox and pending mark-read
 * tables, with three DAO getters that Room implements.
 */
package com.mirafen.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import localdb.CacheDao
import app.chat.sync.PendingMarkReadDao
import sync.OutboxDao

/**
 * Schema export is off, so Room writes no schema file for version 3.
 */
@Database(
    entities = [CachedConversationEntity::class, CachedMessagePageEntity::class, OutboxEntity::class, PendingMarkReadEntity::class],
    version = 3,
    exportSchema = false,
)
abstract class MinChatDatabase : RoomDatabase() {
    abstract fun readStateDao(): PendingMarkReadDao
    abstract fun outboxDao(): OutboxDao
    abstract fun cacheDao(): CacheDao
}
