/*
 * Loads the newest message page for the view model's conversation into uiState. If the page store
 * has no entry, it is first filled from the offline cache, and a fresh stored page ends the load
 * before any request. Otherwise the page is fetched from the repository while realtimeChatActive
 * is set. The result is merged, saved offline and applied, any gap since the last cached server id
 * is filled, and queued outgoing messages are sent. Every path that reaches the end calls
 * onInitialLoadFinished.
 */
package app.chat4

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.locale.StringResolver
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess

internal suspend fun ConversationViewModel.runLoadLatestPage() {
    if (pageStore.getEntry(conversationId) == null) {
        offlineCache.loadPage(conversationId)?.let { cached ->
            pageStore.seed(conversationId, cached)
            pageStore.getEntry(conversationId)?.let { e -> restoreCachedPage(e) }
        }
    }

    val hadPageCache = pageStore.getEntry(conversationId) != null
    // The loading flag is set only when there is neither a stored page nor any message already on
    // screen.
    uiState.update { it.copy(loading = !hadPageCache && it.messages.isEmpty()) }

    val cachedEntry = pageStore.getEntry(conversationId)
    // A fresh entry returns here, so no repository request is made for it.
    if (cachedEntry != null && pageStore.isFresh(conversationId)) {
        restoreCachedPage(cachedEntry)
        uiState.update { it.copy(loading = false) }
        // Periodic data is refreshed only when no unread anchor is set.
        if (uiState.value.unreadBeforeMessageId == null) refreshPeriodicData()
        applyConversationDetails(cachedEntry.conversation)
        flushOutbox()
        onInitialLoadFinished()
        return
    }

    realtimeChatActive = true
    val cachedLastId = offlineCache.getMaxServerMessageId(conversationId)
    // The version is taken before the request so that a snapshot stored while the request runs can
    // be detected below.
    val loadVersion = pageStore.currentVersion
    val askedAt = System.currentTimeMillis()
    val pageResult = repo.loadMessages(conversationId, null, null)

    if (pageResult is ApiError) {
        // A cancelled load stops before touching the UI and also skips the cleanup at the end.
        if (!currentCoroutineContext().isActive) return
        // Messages already on screen are kept and flagged as shown from cache, so error is
        // set only when there is nothing to show.
        if (uiState.value.messages.isNotEmpty()) {
            toastStore.showError(
                StringResolver.resolve(StringResolver.current(), "Показано из кэша — нет сети"),
            )
            uiState.update { it.copy(fromCache = true) }
            flushOutbox()
        } else {
            uiState.update { it.copy(error = pageResult.message) }
        }
    } else if (pageStore.currentVersion == loadVersion) {
        // Skipped when a newer snapshot was stored while this page was loading; the load still
        // finishes below.
        val fetchedPage = (pageResult as ApiSuccess).data
        pageStore.merge(conversationId, fetchedPage, null)
        // The merged store page is preferred, and the fetched page is used only when the store
        // returns null.
        val page = pageStore.toPage(conversationId) ?: fetchedPage
        offlineCache.saveMessages(page)
        if (!currentCoroutineContext().isActive) return
        applyPage(page, keepUnreadAnchor = false, false, askedAt)

        val oldestLoaded = fetchedPage.messages.minOfOrNull { it.id } ?: 0L
        // For example, with a last cached id of 120 and an oldest fetched id of 150, ids after 120
        // are caught up; a zero on either side skips the catch-up.
        if (cachedLastId > 0 && oldestLoaded > 0 && cachedLastId < oldestLoaded) {
            val gap = messageSync.catchUpConversation(conversationId, cachedLastId)
            if (gap.isNotEmpty()) applyRealtimeMessages(gap)
        }

        outbox.sendDue(conversationId, false)
        flushOutbox()
        realtimeBus.flushPending(conversationId)
        applyConversationDetails(fetchedPage.conversation)
    }

    realtimeChatActive = false
    onInitialLoadFinished()
    viewModelScope.launch { realtimeBus.clear(conversationId) }
}
