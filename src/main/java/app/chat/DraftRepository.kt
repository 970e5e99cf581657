/*
 * Keeps per-chat draft text and metadata in a local store, fed by local edits, server conversation
 * lists and realtime DraftUpdated events. Work runs on a private IO scope, and each save or
 * discard cancels the chat's pending delayed job. Listeners get changes and delayed signals
 * through eventFlow as chat id and draft pairs.
 */
package app.chat

import app.auth.MinChatApi
import app.emoji.sync.DraftRepository as DraftStore
import app.emoji.sync.MessageMeta
import app.attachment3.LastSeenFormatter
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.DraftDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import realtime.DraftUpdated
import realtime.RealtimeBus
import java.util.concurrent.ConcurrentHashMap

class DraftRepository(val api: MinChatApi, val store: DraftStore, bus: RealtimeBus) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val saveJobs = ConcurrentHashMap<Long, Job>()
    /**
     * With no replay, an event emitted while nobody collects is lost, and once the 16 buffer slots
     * are full, tryEmit returns false and drops it.
     */
    private val events = MutableSharedFlow<Pair<Long, DraftDto?>>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<Pair<Long, DraftDto?>> = events

    init {
        scope.launch {
            bus.subscribe {
                if (it is DraftUpdated) {
                    // An event whose draft was missing or undecodable (null) is ignored.
                    val chatId = it.conversationId
                    val draft = it.draft ?: return@subscribe
                    // Remote drafts are saved without broadcast, so they do not echo back on
                    // eventFlow.
                    scope.launch { saveDraft(chatId, draft, false) }
                }
            }
        }
    }

    /** Cancels the job still pending for [chatId] and starts a new delayed one in its place. */
    fun replaceSaveJob(chatId: Long, delayMillis: Long) {
        // Cancelling first means two calls within the delay emit only once, for the later call.
        saveJobs.remove(chatId)?.cancel()
        saveJobs[chatId] = scope.launch {
            delay(delayMillis)
            events.tryEmit(chatId to null)
        }
    }

    suspend fun saveDraft(chatId: Long, draft: DraftDto?, broadcast: Boolean) {
        // A save supersedes a pending signal: replaceSaveJob(5, 500) followed by a save within 500
        // ms emits nothing.
        saveJobs.remove(chatId)?.cancel()

        val text = draft?.content.orEmpty()
        store.saveDraft(chatId, text)

        // Blank text, including a null draft's empty string, clears the metadata instead of
        // storing it.
        if (text.isBlank()) {
            store.updateDraft(chatId, null)
        } else {
            store.updateDraft(chatId, MessageMeta(LastSeenFormatter.parseTimestamp(draft?.updatedAt), draft?.replyToMessageId, true))
        }

        if (broadcast) {
            events.tryEmit(chatId to draft)
        }
    }

    /** Stores the drafts the server lists, but not the open chat's, whose field is being typed in. */
    suspend fun sync(conversations: List<ConversationDto>, activeId: Long?) {
        for (conversation in conversations) {
            // A null draft from the server never clears a local one.
            if (conversation.id != activeId && conversation.draft != null) saveDraft(conversation.id, conversation.draft, false)
        }
    }

    suspend fun loadDraft(chatId: Long): Long? = store.loadDraft(chatId)?.replyToId

    fun postMessage(chatId: Long, replyToId: Long?, text: String) {
        scope.launch {
            store.saveDraft(chatId, text)
            // Local edits are stamped with the device clock, while synced drafts use the server's
            // updatedAt.
            store.updateDraft(chatId, if (text.isBlank()) null else MessageMeta(System.currentTimeMillis(), replyToId, false))
        }
    }

    fun discardDraft(chatId: Long) {
        saveJobs.remove(chatId)?.cancel()
        scope.launch { store.saveDraft(chatId, ""); store.updateDraft(chatId, null) }
    }
}
