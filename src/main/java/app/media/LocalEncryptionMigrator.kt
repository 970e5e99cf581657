/*
 * Runs a serialized cleanup-and-migration pass that moves local data onto encrypted storage. Each
 * runMigration call first compares the current data-key generation with the one stored in private
 * preferences. If that generation changed, it drops local data that can no longer be read. It then
 * runs the one-time conversion of the offline cache, drafts and media to encrypted form. When the
 * cache converts, truncateWal secure-deletes and compacts the database. The done flag is written
 * only when every step succeeds, so a partial run repeats on the next call.
 */
package app.media

import android.content.Context
import app.emoji.sync.DraftRepository
import app.emoji.sync.LocalCacheStore
import app.emoji.sync.MediaCache
import com.mirafen.data.local.db.MinChatDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Log2
import storage.evict

class LocalEncryptionMigrator(
    private val appContext: Context,
    private val crypto: LocalEncryptedStore,
    private val offlineCache: LocalCacheStore,
    private val drafts: DraftRepository,
    private val media: MediaCache,
    private val database: MinChatDatabase,
) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()
    private val migrationPrefs =
        appContext.getSharedPreferences("localenc_migration", Context.MODE_PRIVATE)

    @Volatile var started = false

    /**
     * The mutex keeps overlapping calls from migrating the same data twice. Without a data key,
     * nothing is recorded and a later call starts over.
     */
    suspend fun runMigration(): Unit = mutex.withLock {
        if (!crypto.hasDataKey) return

        val generation = crypto.generation.value
        val lastSeen = migrationPrefs.getInt("seen_gen", -1)
        // A stored -1 means no generation was ever recorded, so the first run only records one. If
        // 3 was stored and the key is now at 4, the cleanup runs.
        if (lastSeen != -1 && lastSeen != generation) {
            Log2.info("[localenc] data key changed, dropping unreadable local data")
            offlineCache.dropUnreadable()
            drafts.syncDrafts()
            runCatching { media.cleanupOrphans() }
        }
        // The generation is stored before the done check, so the key-change check still works
        // after migration finishes.
        migrationPrefs.edit().putInt("seen_gen", generation).apply()

        if (migrationPrefs.getBoolean("migrated_v1", false)) return

        // Files in image_cache whose names lack "journal" are evicted and deleted. Errors here are
        // ignored.
        runCatching {
            val cacheDir = File(appContext.cacheDir, "image_cache")
            cacheDir.listFiles()
                ?.filterNot { it.name.contains("journal") }
                ?.forEach {
                    it.evict()
                    it.delete()
                }
        }
        val cacheMigrated = offlineCache.migrateToEncrypted()
        val draftsMigrated = drafts.encryptPlainDrafts()
        val mediaMigrated = runCatching { media.migrateToEncrypted() }.getOrDefault(false)

        // secure-delete and reclaim pages freed by the migration
        val vacuumed = if (cacheMigrated) runCatching { truncateWal() }
            .onFailure { Log2.error("[localenc] vacuum failed", it) }
            .isSuccess else false

        // If any step is false, migrated_v1 stays unset and the whole conversion runs again next
        // time.
        val migratedAll = cacheMigrated && draftsMigrated && mediaMigrated && vacuumed
        Log2.info("[localenc] migration cache=$cacheMigrated drafts=$draftsMigrated media=$mediaMigrated vacuum=$vacuumed")
        if (migratedAll) {
            migrationPrefs.edit().putBoolean("migrated_v1", true).apply()
        }
    }

    /**
     * The first column of wal_checkpoint is nonzero while the checkpoint is blocked. Retries wait
     * 300 ms, then 600 ms, and so on up to 3000 ms. If it is still busy after 10 tries, the error
     * reaches runMigration, which logs it.
     */
    suspend fun truncateWal() {
        val db = database.openHelper.writableDatabase
        db.query("PRAGMA secure_delete=ON").use { it.moveToFirst() }
        db.execSQL("VACUUM")
        repeat(10) { attempt ->
            val busy = db.query("PRAGMA wal_checkpoint(TRUNCATE)").use { c ->
                if (c.moveToFirst()) c.getInt(0) else 1
            }
            if (busy == 0) return
            Log2.warn("[localenc] wal checkpoint busy (try ${attempt + 1})")
            delay((attempt + 1) * 300L)
        }
        error("wal checkpoint busy")
    }
}
