/*
 * Builds a version-1 minchat.db by hand with raw SQLite, then opens it through Room with the
 * migrations, destructive fallback and callback the app uses. It checks three things. The queued
 * outbox row survives the upgrade, with silent false and mentionsCsv null, neither of which the
 * version-1 table has. New outbox columns store and read back. A conversation replace returns rows
 * ordered by position. createVersion1 has to write the file before Room opens it, because Room
 * chooses its migrations from the version stored in that file.
 */
package com.mirafen.data.local.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.database.DatabaseCallback
import app.database.DatabaseMigrations
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The app's own Application is not in the build yet
@Config(application = android.app.Application::class)
class MinChatDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    // minchat.db at version 1 (see DatabaseMigrations) with one queued message
    private fun createVersion1() {
        // getDatabasePath gives the file Room uses for the name minchat.db; the databases folder
        // may not exist yet in a fresh Robolectric app, hence mkdirs.
        val file = context.getDatabasePath("minchat.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE cached_conversations (id INTEGER NOT NULL, json TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY(id))")
            db.execSQL("CREATE TABLE cached_message_pages (conversationId INTEGER NOT NULL, conversationJson TEXT NOT NULL, messagesJson TEXT NOT NULL, hasMore INTEGER NOT NULL, maxMessageId INTEGER NOT NULL, PRIMARY KEY(conversationId))")
            // This outbox has no silent or mentionsCsv column, so reading them back later depends
            // on the migrations adding them.
            db.execSQL("CREATE TABLE outbox (clientId TEXT NOT NULL, conversationId INTEGER NOT NULL, content TEXT, replyToMessageId INTEGER, emojiId INTEGER, forwardFromMessageId INTEGER, hideSender INTEGER NOT NULL, groupId TEXT, pollJson TEXT, todoJson TEXT, attachmentsJson TEXT NOT NULL, status TEXT NOT NULL, createdAtMs INTEGER NOT NULL, attemptCount INTEGER NOT NULL, lastError TEXT, nextAttemptAtMs INTEGER NOT NULL, PRIMARY KEY(clientId))")
            // Nullable columns are left out and stay null; the clientId "old" is the key the test
            // looks up after the upgrade.
            db.execSQL(
                "INSERT INTO outbox (clientId, conversationId, content, hideSender, attachmentsJson, status, createdAtMs, attemptCount, nextAttemptAtMs) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>("old", 7L, "hi", 0, "[]", "pending", 1L, 0, 0L),
            )
            // Sets the SQLite user version, which Room reads as the starting version for
            // DatabaseMigrations.FIRST and SECOND.
            db.version = 1
        }
    }

    @Test
    fun upgradesVersion1AndKeepsOutboxAndConversationOrder() = runBlocking {
        createVersion1()
        // As ProviderFactory binding 15 builds it
        val db = Room.databaseBuilder(context, MinChatDatabase::class.java, "minchat.db")
            .addMigrations(DatabaseMigrations.FIRST, DatabaseMigrations.SECOND)
            .fallbackToDestructiveMigration()
            .addCallback(DatabaseCallback())
            .build()
        try {
            val outbox = db.outboxDao()
            val old = outbox.findByClientId("old")!!
            assertEquals(false, old.silent)
            assertNull(old.mentionsCsv)

            // A new clientId makes upsert insert a second row, and non-default mentionsCsv and
            // silent values prove the added columns are really written.
            val row = old.copy(clientId = "c1", mentionsCsv = "3,4", silent = true)
            outbox.upsert(row)
            assertEquals(row, outbox.findByClientId("c1"))
            // Arguments go status, attemptCount, lastError, nextAttemptAtMs, then the key;
            // Long.MAX_VALUE checks that the full 64-bit range survives.
            outbox.updateOutbox("failed", 1, "boom", Long.MAX_VALUE, "c1")
            assertEquals(row.copy(status = "failed", attemptCount = 1, lastError = "boom", nextAttemptAtMs = Long.MAX_VALUE), outbox.findByClientId("c1"))

            val cache = db.cacheDao()
            cache.replaceConversations(listOf(CachedConversationEntity(9, "x", 0)))
            // The expected [1, 2] differs from this insert order [2, 1] and omits id 9 from the
            // first call, so it shows a replace that sorts by position and drops old rows.
            cache.replaceConversations(listOf(CachedConversationEntity(2, "b", 1), CachedConversationEntity(1, "a", 0)))
            assertEquals(listOf(1L, 2L), cache.getAllConversations().map { it.id })
        } finally {
            // Closed in finally so the file is released even when an assertion fails.
            db.close()
        }
    }
}
