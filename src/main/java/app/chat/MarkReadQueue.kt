package app.chat

import app.chat.sync.PendingMarkReadDao
import app.error.ApiError
import app.error.ApiSuccess
import logging.Log2
import com.mirafen.data.local.db.PendingMarkReadEntity

// Persistent mark-read queue: enqueueMarkRead records the conversation together with the local
// enqueue time, and flushPending() sends the pending rows to the server, oldest first.
//
// A row is deleted only after its request succeeded. The first failure stops the flush, so that
// row and all later ones stay queued for the next attempt.

class MarkReadQueue(
    private val store: PendingMarkReadDao,
    private val messages: MessageUploader,
) {
    suspend fun enqueueMarkRead(conversationId: Long) {
        store.insert(
            PendingMarkReadEntity(
                conversationId = conversationId,
                enqueuedAtMs = System.currentTimeMillis(),
            ),
        )
    }

    /**
     * Returns how many rows were sent and deleted in this pass. An empty queue returns 0, and if
     * the third of five rows fails it returns 2.
     */
    suspend fun flushPending(): Int {
        val pending = store.getAll()
        var successes = 0
        for (row in pending) {
            val result = messages.markRead(row.conversationId)
            when (result) {
                is ApiSuccess<*> -> {
                    store.delete(row.conversationId)
                    successes++
                }
                is ApiError -> {
                    Log2.w("[markRead] pending failed conv=${row.conversationId}")
                    // Stopping at the first failure keeps that row and every later one queued, in
                    // order, for the next flush.
                    break
                }
            }
        }
        return successes
    }
}
