/*
 * Forwards selected messages to selected chats by queuing one outbox entry per message per target
 * chat, then flushing each chat's queue once its messages are queued. Inputs are deduplicated and
 * capped first, and media-group membership is read from a snapshot of the loaded messages.
 * Afterwards the view model's selection and transient lists are cleared and a toast shows the
 * count.
 */
package app.chat4

import app.locale.StringResources
import app.util.localized
import java.util.UUID

class ForwardMessagesContinuation(
    private val chatIds: List<Long>,
    private val messageIds: ArrayList<Long>,
    private val viewModel: ConversationViewModel,
    private val sourceText: String?,
    private val isSilent: Boolean) {
    suspend fun forward() {
        val toastStore = this.viewModel.toastStore
        // Drops duplicates, the current chat and non-positive ids, then keeps at most five
        // targets; for example, [7, 7, 0, current, 9] becomes [7, 9].
        val targetPeers = chatIds.distinct().filter { it != viewModel.conversationId }.filter { it > 0L }.take(5)
        val forwardIds = messageIds.distinct().filter { it > 0L }.take(20)
        if (targetPeers.isEmpty() || forwardIds.isEmpty()) {
            toastStore.showInfo(StringResources.translate(StringResources.currentLanguage(), "Выберите чат"))
            return
        }
        val text = this.sourceText
        val trimmedSource = text?.trim()?.takeIf { it.isNotBlank() }
        var successfullyEnqueued = 0
        // Counts pairs after capping, so 3 messages to 2 chats gives 6; every enqueue that does
        // not throw counts as a success, so the toast then reads 6 of 6.
        val totalPotential = forwardIds.size * targetPeers.size
        val loadedByIdSnapshot = this.viewModel.uiState.value.messages.associateBy { it.id }
        for (targetPeer in targetPeers) {
            // messages of one media group share a single client batch id per target chat
            val sharedMediaGroupBatches = HashMap<String, String>()
            for ((index, messageId) in forwardIds.withIndex()) {
                val msgModel = loadedByIdSnapshot[messageId]
                val mediaGroupId = msgModel?.groupId?.takeIf { it.isNotBlank() }
                val clientMediaGroupUUID = mediaGroupId?.let { key ->
                    sharedMediaGroupBatches.getOrPut(key) { ConversationViewModel.newClientBatchId() }
                }
                val forwardsClientMessageUUID = UUID.randomUUID().toString()
                // The trimmed caption text goes only with the first forwarded message to each
                // target.
                val forwardedMessageAttached = if (index == 0) trimmedSource else null
                this.viewModel.outbox.enqueue(forwardsClientMessageUUID, targetPeer, forwardedMessageAttached,
                    replyToMessageId = null, attachments = emptyList(), forwardFromMessageId = messageId,
                    silent = isSilent, groupId = clientMediaGroupUUID)
                successfullyEnqueued++
            }
            this.viewModel.outbox.sendDue(targetPeer, true)
        }
        this.viewModel.clearTransientLists()
        this.viewModel.clearForwardSelection()
        toastStore.showSuccess(localized("Переслано $successfullyEnqueued из $totalPotential", "Forwarded $successfullyEnqueued of $totalPotential"))
    }
}
