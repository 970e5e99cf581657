/*
 * Runs serialized sync passes that flush the outbox, flush pending mark-read entries and, when
 * allowed, catch up conversations that have unread messages. start launches the realtime collector
 * and the poll loop from ConnectionPollingCoroutine on a private IO scope and registers a
 * default-network callback; stop cancels those coroutines and unregisters the callback. Every pass
 * goes through sync, whose mutex keeps passes from overlapping. A pass that throws hands the
 * outbox to a unique WorkManager job that runs once a network is connected.
 */
package app.chat

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.emoji.sync.LocalCacheStore
import app.emoji.sync.TimestampHolder
import com.mirafen.data.work.OutboxFlushWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Log2
import realtime.RealtimeBus
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class ChatSyncManager(
    private val context: Context,
    private val outbox: OutboxRepository,
    private val messageSync: MessageSyncRepository,
    private val markReadQueue: MarkReadQueue,
    val realtimeBus: RealtimeBus,
    private val activeConversationStore: TimestampHolder,
    private val offlineCache: LocalCacheStore
) {
    /**
     * SupervisorJob lets one launched coroutine fail without cancelling its sibling.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val running = AtomicBoolean(false)
    private val mutex = Mutex()
    /**
     * Zero means no catch-up has run yet, so the first allowed pass always catches up.
     */
    private val lastCatchUpMillis = AtomicLong(0L)
    private var syncJob: Job? = null
    private var retryJob: Job? = null
    private var pendingRetry: NetworkWatcher? = null

    /** Signed in (AppSessionCollector kind 1): syncs on each realtime connection, every 45 s, and whenever a network returns. */
    fun start() {
        // compareAndSet turns a second start while running into a no-op, so coroutines and
        // callbacks are never doubled.
        if (!running.compareAndSet(false, true)) return
        val parts = ConnectionPollingCoroutine()
        syncJob = scope.launch { parts.collectRealtime(this@ChatSyncManager) }
        retryJob = scope.launch { parts.pollLoop(this@ChatSyncManager) }
        val callback = NetworkWatcher(0, this)
        pendingRetry = callback
        // If the service is null or registration throws, nothing is registered, and realtime and
        // polling syncs still run.
        runCatching { context.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(callback) }
    }

    /** Signed out: stops syncing and listening for networks. */
    fun stop() {
        if (!running.compareAndSet(true, false)) return
        // cancelChildren rather than cancel keeps the scope usable, so a later start can launch
        // into it again.
        scope.coroutineContext.cancelChildren()
        pendingRetry?.let { callback ->
            runCatching { context.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(callback) }
        }
        pendingRetry = null
    }

    /** A network came back (NetworkWatcher kind 0). */
    suspend fun refresh() = ConnectionPollingCoroutine().syncNetwork(this)

    suspend fun sync(reason: String, allowCatchUp: Boolean, force: Boolean) {
        mutex.withLock {
            try {
                if (force) {
                    // Failed items are requeued first so the following flush picks them up.
                    outbox.retryFailedNow()
                }
                val outboxProcessed = outbox.flushAll(force)
                val markReadSynced = markReadQueue.flushPending()
                val caughtUp = if (allowCatchUp) {
                    // Catch-up runs at most once every 2.5 seconds
                    val last = lastCatchUpMillis.get()
                    // Example: the last catch-up was at 10000 ms, so a call at 11000 ms skips with
                    // 0 (1000 < 2500) and a call at 12600 ms runs (2600 >= 2500). The time is
                    // stored before catching up, so a throwing catch-up still uses up the window.
                    if (last == 0L || System.currentTimeMillis() - last >= 2500L) {
                        lastCatchUpMillis.set(System.currentTimeMillis())
                        // Only ids of cached conversations with a positive unread count are passed
                        // along with the stored active-conversation value.
                        val activeIds = offlineCache.loadConversations()
                            .filter { it.unreadCount > 0 }
                            .mapTo(HashSet()) { it.id }
                        messageSync.catchUpConversations(activeConversationStore.value, activeIds)
                    } else {
                        0
                    }
                } else {
                    0
                }
                // Passes that changed nothing are not logged.
                if (outboxProcessed > 0 || markReadSynced > 0 || caughtUp > 0) {
                    Log2.i("[sync] reason=$reason outbox=$outboxProcessed markRead=$markReadSynced catchUp=$caughtUp")
                }
            } catch (error: Throwable) {
                Log2.w("[sync] failed ($reason)", error)
                // Hand the outbox over to a background flush once a network is available
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val request = OneTimeWorkRequest.Builder(OutboxFlushWorker::class.java)
                    .setConstraints(constraints)
                    .build()
                // REPLACE keeps a single queued flush job, with a newer failure replacing the
                // pending one.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork("minchat-outbox-flush", ExistingWorkPolicy.REPLACE, request)
            }
        }
    }
}
