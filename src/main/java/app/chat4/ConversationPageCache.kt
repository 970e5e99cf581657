/*
 * Keeps message pages in memory per conversation id and merges server pages into them. Two
 * counters guard writes. version is bumped by nextVersion and clear, so a merge started with an
 * older expected version is dropped. invalidations is bumped by clear and invalidate, so a merge
 * that overlaps either call is also dropped. Successful merges emit the id on updateFlow, and
 * invalidate emits on evictionFlow.
 */
package app.chat4

import com.mirafen.data.remote.dto.ConversationDetailDto
import com.mirafen.data.remote.dto.ConversationPageDto
import com.mirafen.data.remote.dto.MessageDto
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.chat4.Slot as MessageSlot

class ConversationPageCache {
    private val entries = ConcurrentHashMap<Long, MessageSlot>()
    private val version = AtomicInteger(0)
    private val invalidations = AtomicInteger(0)
    val updateFlow: SharedFlow<Long>
    val evictionFlow: SharedFlow<Long>
    /**
     * With replay 0, late collectors see no past ids. The extra buffer lets tryEmit succeed
     * without suspending while it has room.
     */
    private val updates = MutableSharedFlow<Long>(replay = 0, extraBufferCapacity = 64)
    private val evictions = MutableSharedFlow<Long>(replay = 0, extraBufferCapacity = 32)
    init {
        this.updateFlow = updates.asSharedFlow()
        this.evictionFlow = evictions.asSharedFlow()
    }
    /** The page-load run that may still write; a newer run's nextVersion makes older merges stale. */
    val currentVersion: Int get() = version.get()

    fun nextVersion(): Int = version.incrementAndGet()

    fun isFresh(conversationId: Long): Boolean {
        val now = System.currentTimeMillis()
        val slot = entries[conversationId]
        // A freshAt of 0 means the slot is unstamped. For example, a slot stamped at 10_000 ms is
        // fresh at 24_999 ms and stale at 25_000 ms.
        val fresh = slot != null && slot.freshAt > 0L && now - slot.freshAt < 15_000L
        return fresh
    }
    fun getEntry(conversationId: Long): MessageSlot? {
        val slot = entries[conversationId]
        return slot
    }
    fun merge(
        conversationId: Long,
        remote: ConversationPageDto,
        expectedVersion: Int?
    ): MessageSlot? {
        // This early check skips the mapping and merge work for a merge that is already stale.
        if (expectedVersion != null && expectedVersion != version.get()) {
            return null
        }
        // The counter is captured before reading the slot, so any invalidate or clear that runs
        // during the merge shows up as a mismatch below.
        val invalidationVersion = invalidations.get()
        val existing = entries[conversationId]
        var incoming = remote.messages.map { it.toDomainMessage(status = (MessageStatus.SENT)) }
        var clientIds = remote.messages.mapNotNull { dto: MessageDto ->
            val clientId = dto.clientId
            // Null or blank client ids are left out of the set passed to the merger.
            if (clientId == null || clientId.isBlank()) null else clientId
        }.toSet()
        var messages = existing?.messages ?: emptyList()
        var resolved = MessageMerger.mergeWithLocalAndRecover(messages, incoming, clientIds, emptySet(), remote.hasMore)
        var sentCount = 0
        if (existing != null) {
            // Only messages that are sent and have a positive createdAt are counted.
            sentCount = existing.messages.count { it.status == MessageStatus.SENT && it.createdAt > 0L }
        }
        // Example: with 50 counted messages cached and a page of 20, the existing hasMore is kept.
        // With 15 cached and 20 incoming, the remote hasMore is used.
        var hasMore = if (existing != null && sentCount > incoming.size) {
            existing.hasMore
        } else {
            remote.hasMore
        }
        var slot = MessageSlot(resolved, remote.conversation, hasMore, System.currentTimeMillis())
        // The version is checked again after the work, since nextVersion or clear may have run
        // while the merge was being computed.
        if (expectedVersion != null && expectedVersion != version.get()) {
            return null
        }
        if (invalidationVersion != invalidations.get()) {
            return null
        }
        entries[conversationId] = slot
        updates.tryEmit(conversationId)
        return slot
    }
    fun toPage(conversationId: Long): ConversationPageDto? {
        val entry = entries[conversationId] ?: return null
        val conversation: ConversationDetailDto = entry.conversation ?: return null
        // Only sent messages with a positive createdAt are exported, so local or pending entries
        // never reach the returned page.
        val dtos = entry.messages.filter { it.createdAt > 0L && it.status == MessageStatus.SENT }.map { it.toDto() }
        return ConversationPageDto(conversation, dtos, entry.hasMore)
    }
    fun seed(conversationId: Long, page: ConversationPageDto) {
        val existing = entries[conversationId]
        // A stamped slot is never overwritten by a seed. A seeded slot gets freshAt 0, so isFresh
        // reports false and a later merge still proceeds.
        if (existing != null && existing.freshAt > 0L) {
            return
        }
        val messages = page.messages.map { it.toDomainMessage(MessageStatus.SENT) }
        entries[conversationId] = MessageSlot(messages, page.conversation, page.hasMore, 0L)
    }
    /** Drops every slot (sign-out, another user); a merge already running is discarded. */
    fun clear() {
        version.incrementAndGet()
        invalidations.incrementAndGet()
        entries.clear()
    }
    fun invalidate(conversationId: Long) {
        // Bumping the counter first makes any merge that is running drop its result.
        invalidations.incrementAndGet()
        // A positive id targets one slot, and zero or a negative id resets every slot.
        if (conversationId > 0L) {
            val slot = entries[conversationId]
            if (slot != null) {
                entries[conversationId] = slot.copyUnstamped()
            }
        } else {
            for (key in entries.keys) {
                var slot = entries[key]
                if (slot != null) {
                    entries[key] = slot.copyUnstamped()
                }
            }
        }
        // The id is emitted as passed, so the all-slots case emits zero or a negative value.
        evictions.tryEmit(conversationId)
    }
}
