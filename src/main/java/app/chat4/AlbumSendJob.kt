/*
 * Sends an album as one outbox entry per attachment, then flushes the conversation's outbox and
 * syncs the view model. Each item's message carries an outbox id that links its queued entry to
 * the message shown in the UI state. Any throwable from clearing, enqueuing, flushing or syncing
 * becomes an error plus failed statuses in that shared state.
 */
package app.chat4

import app.attachment2.OutgoingAttachment
import el.Log2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.locale.appLanguage
import app.locale.translate

/**
 * Enqueues every album item in the outbox. The text, reply and recipients go with
 * the first item only. On failure all album items not yet sent are marked failed.
 */
class AlbumSendJob(
    private val viewModel: ConversationViewModel,
    private val items: ArrayList<Pair<ChatMessage, OutgoingAttachment>>,
    private val text: String,
    private val replyTo: Long?,
    private val caption: String?,
    private val recipients: List<Long>,
    private val silent: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.cloudDrafts.clearAlbum(viewModel.conversationId)
            // Items without an outbox id are skipped, but the index still counts them, so if the
            // first item lacks one, no entry carries the text, reply or recipients.
            items.forEachIndexed { index, (msg, attachment) ->
                val outboxId = msg.outboxId ?: return@forEachIndexed
                val first = index == 0
                // Blank text is sent as null rather than as an empty body.
                val bodyText = if (first && text.isNotBlank()) text else null
                val bodyReply = if (first) replyTo else null
                viewModel.outbox.enqueueWithDefaults(
                    outboxId = outboxId,
                    chatId = viewModel.conversationId,
                    text = bodyText,
                    replyToServerMessageId = bodyReply,
                    attachments = listOf(attachment),
                    mediaCaption = caption,
                    recipients = if (first) recipients else emptyList(),
                    silent = silent
                )
            }
            viewModel.outbox.flush(viewModel.conversationId, true)
            viewModel.syncAfterSend()
        } catch (t: Throwable) {
            Log2.w("[chat] album send failed", t)
            val albumIds = items.mapNotNull { it.first.outboxId }.toHashSet()
            // A throwable without a message falls back to a translated default text.
            val msg = t.message ?: translate(appLanguage(), "Не удалось отправить")
            viewModel.uiState.update { st ->
                st.copy(
                    error = msg,
                    messages = st.messages.map {
                        // Messages already SENT keep their status, so a failure partway through
                        // marks only the rest.
                        if (it.outboxId in albumIds && it.status != MessageStatus.SENT) {
                            it.copy(status = MessageStatus.FAILED)
                        } else it
                    }
                )
            }
        }
    }
}
