package app.chat

import app.emoji.sync.LocalCacheStore
import app.error.ApiError
import app.error.ApiSuccess
import logging.Log2
import com.mirafen.data.remote.dto.MessageDto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Catches conversations up from the network into the local message cache ([LocalCacheStore]),
 * reconciles the outbox and publishes the newly received messages on [updateFlow].
 */
class MessageSyncRepository(
    private val messages: MessageUploader,
    private val offlineCache: LocalCacheStore,
    private val outbox: OutboxRepository,
) {

    /**
     * Serialises catch-ups on this instance so two runs never page the same conversation from the
     * same high-water id at once.
     */
    private val mutex = Mutex()

    private val updates = MutableSharedFlow<CatchUpResult>(extraBufferCapacity = 32)
    val updateFlow: SharedFlow<CatchUpResult> = updates.asSharedFlow()

    /**
     * Catches a conversation up over the network and caches every page.
     *
     * Pages after the high-water id while the backend reports `has_more`, up to [CATCHUP_MAX_PAGES]
     * pages. Every fetched page is saved to the cache and the outbox is reconciled with the
     * received messages. Returns the newly received messages.
     *
     * @param highWater the cached high-water id to fetch after, or null to read it from the cache.
     */
    suspend fun catchUpConversation(conversationId: Long, highWater: Long?): List<MessageDto> = mutex.withLock {
        val startHw = highWater ?: offlineCache.getMaxServerMessageId(conversationId)
        // Nothing cached yet: load the latest page and cache it.
        if (startHw <= 0L) {
            val result = messages.send(conversationId)
            if (result is ApiSuccess) {
                offlineCache.saveMessages(result.data)
                outbox.reconcile(conversationId, result.data.messages)
            }
            // A failed first load returns nothing and logs nothing.
            return@withLock if (result is ApiSuccess) result.data.messages else emptyList()
        }

        val collected = ArrayList<MessageDto>()
        var hw = startHw
        var pages = 0
        Loop@ while (true) {
            when (val pull = messages.send(conversationId, null, hw)) {
                is ApiSuccess -> {
                    pages++
                    val batch = pull.data.messages
                    // An empty page ends the loop even if the backend still reports more pages.
                    if (batch.isEmpty()) break@Loop
                    collected += batch
                    val pageHw = batch.maxOf { it.id }
                    // The high-water id never moves backwards. With hw=100 and page ids 101..150
                    // it becomes 150. With page ids 90..95 it stays 100.
                    val newHw = if (pageHw > hw) pageHw else hw
                    // Store the page, then record the new high-water id for the conversation.
                    offlineCache.saveMessages(pull.data)
                    offlineCache.trimMessages(conversationId, newHw)
                    hw = newHw
                    // Keep paging while the server has more, up to the page cap.
                    if (pull.data.hasMore && pages < CATCHUP_MAX_PAGES) continue@Loop
                    break@Loop
                }
                is ApiError -> {
                    Log2.warn("[sync] catch-up failed conv=$conversationId: ${pull.message}")
                    break@Loop
                }
            }
        }

        if (collected.isNotEmpty()) {
            outbox.reconcile(conversationId, collected)
            // tryEmit never suspends while the lock is held. The event is dropped if 32
            // undelivered events are already buffered.
            updates.tryEmit(CatchUpResult(conversationId, collected))
            Log2.info("[sync] catch-up conv=$conversationId +${collected.size} msgs (hw=$hw)")
        }
        return@withLock collected
    }

    /** Catches up every cached conversation with a positive high-water id. Returns the number of new msgs. */
    suspend fun catchUpConversations(preferredId: Long?, unreadIds: HashSet<Long>): Int {
        val all = offlineCache.getConversationHighWaterMarks()
            // Preferred conversation first, then unread ones, then by highest cached message id.
            .sortedWith(
                compareByDescending<app.emoji.sync.ConversationHighWaterMark> { it.conversationId == preferredId }
                    .thenByDescending { it.conversationId in unreadIds }
                    .thenByDescending { it.maxMessageId },
            )

        var inserted = 0
        // Conversations are caught up one at a time, each taking the lock separately. A
        // non-positive maxMessageId loads the latest page instead.
        for (hw in all) inserted += catchUpConversation(hw.conversationId, hw.maxMessageId).size
        return inserted
    }

    private companion object {
        /** Maximum number of pages fetched for one conversation in a single catch-up. */
        const val CATCHUP_MAX_PAGES = 40
    }
}
