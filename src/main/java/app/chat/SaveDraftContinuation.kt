/*
 * Waits, then sends an unsynced local draft to the server and marks it synced only if it was not
 * edited meanwhile; a blank draft is cleared instead.
 */
package app.chat

import app.emoji.sync.MessageMeta
import com.mirafen.data.remote.dto.SaveDraftRequest
import kotlinx.coroutines.delay

suspend fun DraftRepository.saveDraftAfterDelay(chatId: Long, conversationId: Long) {
    // The chatId argument sets the wait length, in milliseconds.
    delay(chatId)
    val meta = this.store.loadDraft(conversationId) ?: return
    if (meta.synced) {
        return
    }
    val draftText = this.store.getDraftText(conversationId)
    // A blank draft is sent without its reply target.
    val request = SaveDraftRequest(draftText, if (draftText.isBlank()) null else meta.replyToId)
    val runCatching = kotlin.runCatching {
        val api = this.api
        api.saveDraft(conversationId, request)
    }
    // A failed request leaves the local draft unsynced and unchanged.
    if (!runCatching.isSuccess) {
        return
    }
    // Only touch the local draft if it was not changed while the request was running.
    val loadDraft = this.store.loadDraft(conversationId)
    if (loadDraft == null || loadDraft.timestamp != meta.timestamp) {
        return
    }
    if (draftText.isBlank()) {
        this.store.updateDraft(conversationId, null)
        return
    }
    val store = this.store
    val synced = meta.timestamp
    store.updateDraft(conversationId, MessageMeta(synced, meta.replyToId, true))
}
