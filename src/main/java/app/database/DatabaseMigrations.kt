package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema steps of minchat.db up to MinChatDatabase's version 3. The first commit keeps no older
 * schema, so the steps are the smallest that fit the entities: version 1 had the two cache tables
 * and the outbox without mentions and the silent flag; 2 added the mark-read queue; 3 added those
 * two outbox columns.
 */
object DatabaseMigrations {
    @JvmField
    val FIRST = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `pending_mark_read` (`conversationId` INTEGER NOT NULL, " +
                    "`enqueuedAtMs` INTEGER NOT NULL, PRIMARY KEY(`conversationId`))"
            )
        }
    }

    @JvmField
    val SECOND = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `outbox` ADD COLUMN `mentionsCsv` TEXT")
            // Rows queued before the column existed were sent with sound.
            db.execSQL("ALTER TABLE `outbox` ADD COLUMN `silent` INTEGER NOT NULL DEFAULT 0")
        }
    }
}
