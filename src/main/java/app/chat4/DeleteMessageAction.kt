/*
 * Finds a message by id in the view model's UI state and highlights it for 1500 ms, first loading
 * around it and then paging newer messages while it is not visible. If that fails, it shows an
 * info toast whose text depends on whether the id is among the conversation's pinned messages.
 */
package app.chat4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.locale.StringResolver
import app.locale.StringResources

internal class DeleteMessageAction(val repository: ConversationViewModel, val messageId: Long) {
    /**
     * Paging budget, reset on every invoke so each call gets up to ten passes.
     */
    private var retries = 10
    suspend operator fun invoke(scope: CoroutineScope) {
        val id = messageId; val repo = repository
        val toast = repo.toastStore
        val state = repo.uiState
        val existsInVisible = state.value.messages.any { (it.id == id) }
        if (!existsInVisible) {
            when (ConversationViewModel.loadAroundMessage(repo, id)) {
                PinnedScrollResult.SUCCESS -> { repo.setHighlightedMessage(id, 1500L); return }
                PinnedScrollResult.NOT_FOUND -> return toast.showInfo(StringResolver.localize(StringResolver.current(), "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u0443\u0434\u0430\u043b\u0435\u043d\u043e"))
                // ERROR does not return; it falls through to the paging loop below.
                PinnedScrollResult.ERROR -> {}
            }
        }
        // Keep loading further pages until the message shows up, paging runs out or the retries are spent.
        retries = 10
        // The post-decrement from 10 runs the body at most ten times, and cancelling the scope
        // ends the loop early.
        while (scope.isActive && retries-- > 0) {
            if (state.value.messages.any { it.id == id }) { repo.setHighlightedMessage(id, 1500L); return }
            if (state.value.hasMore && ConversationViewModel.fetchNewerMessages(repo)) continue
            break
        }
        val pinned = state.value.conversation?.pinnedMessages
        // Uses the same localized text as the NOT_FOUND branch.
        if (!pinned.isNullOrEmpty() && pinned.any { it.id == id }) return toast.showInfo(StringResolver.localize(StringResolver.current(), "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u0443\u0434\u0430\u043b\u0435\u043d\u043e"))
        toast.showInfo(StringResolver.localize(StringResolver.current(), "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u043e \u0432 \u0438\u0441\u0442\u043e\u0440\u0438\u0438"))
    }
}
