/*
 * Runs one background action for a ConversationViewModel, chosen by the kind code given at
 * construction: it restores a saved draft and its reply target, discards an outbox entry, or
 * records an emoji as recent. Each action works through the view model's stores and its uiState
 * flow, and text is the payload for the kinds other than draft restore.
 */
package app.chat4

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

/** Background tasks a [ConversationViewModel] launches for its conversation. */
class ConversationPrefetchJob(
    private val kind: Int,
    private val viewModel: ConversationViewModel,
    private val text: String?,
) {
    /**
     * Kinds 1 to 3 require a non-null text because text!! throws otherwise, and an unknown kind
     * does nothing.
     */
    suspend fun run() {
        when (kind) {
            KIND_RESTORE_DRAFT -> {
                val conversationId = viewModel.conversationId
                val saved = viewModel.draftStore.getDraftText(conversationId)
                // Saved text fills the input only while the input is still blank, so anything the
                // user has already typed is kept.
                if (saved.isNotBlank() && viewModel.uiState.value.input.isBlank()) {
                    viewModel.uiState.update { it.copy(input = saved) }
                }
                // Restore the message the draft refers to, giving up after 10 seconds.
                val draftMsgId = viewModel.draftReplyStore.loadDraft(conversationId)
                if (draftMsgId == null || saved.isBlank()) {
                    return
                }
                // Suspends until an emitted state lists the message. On timeout it yields null,
                // and replyingTo stays unchanged.
                val prefetched: ChatMessage? = withTimeoutOrNull(10_000L) {
                    viewModel.uiState.first { s -> s.messages.any { it.id == draftMsgId } }.messages.first { it.id == draftMsgId }
                }
                // The reply target is set only if the user has not started a reply or an edit in
                // the meantime.
                if (prefetched != null && viewModel.uiState.value.replyingTo == null &&
                    viewModel.uiState.value.editing == null
                ) {
                    viewModel.uiState.update {
                        it.copy(replyingTo = prefetched)
                    }
                }
            }
            KIND_DISCARD_OUTBOX -> {
                viewModel.outbox.discard(text!!)
            }
            KIND_RECENT_EMOJIS -> {
                viewModel.recentEmojiStore.recordEmoji(text!!)
            }
            KIND_PREBAKE_GIVE_UP -> {
                viewModel.outbox.discard(text!!)
            }
        }
    }

    companion object {
        const val KIND_RESTORE_DRAFT            = 0
        const val KIND_DISCARD_OUTBOX           = 1
        const val KIND_RECENT_EMOJIS            = 2
        const val KIND_PREBAKE_GIVE_UP          = 3
    }
}
