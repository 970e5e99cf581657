package com.mirafen.data.local.db

import androidx.room.RoomDatabase
import app.chat.sync.CacheCoordinator
import app.chat.sync.DatabaseHolder
import sync.OutboxDao

/**
 * Room generates this class's implementation, and each abstract getter returns one DAO.
 */
abstract class MinChatDatabase : RoomDatabase() {
    abstract fun messagePageCacheDao(): DatabaseHolder
    abstract fun outboxDao(): OutboxDao
    abstract fun conversationCacheDao(): CacheCoordinator
}
