/*
 * Runs a conversation-level side effect in a coroutine. Variant 0 marks the conversation read both
 * locally and through the bus and mark-read queue, and any other variant removes it from the
 * offline cache. The view model supplies every collaborator, and this class keeps no state of its
 * own.
 */
package app.chat5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class ConversationReadUpdater(
    val viewModel: ConversationListViewModel,
    val conversationId: Long,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
      if (variant == 0) {
         viewModel.notificationHelper.cancelMessageNotification(conversationId)
         viewModel.realtimeBus.markConversationRead(conversationId)

         // Reset the unread counter of this conversation in the visible list.
         viewModel.uiState.update { state ->
            state.copy(
               conversations = state.conversations.map { item ->
                  if (item.id == conversationId) {
                     // update may rerun this lambda if uiState changes at the same time, so the
                     // mapping must stay free of side effects.
                     item.copy(unreadCount = 0)
                  } else {
                     item
                  }
               }
            )
         }

         // The id is queued before flushPending is called, so the flush runs with this
         // conversation already in the queue.
         viewModel.markReadQueue.enqueueMarkRead(conversationId)
         viewModel.markReadQueue.flushPending()
      } else {
         viewModel.offlineCache.deleteConversation(conversationId)
      }
   }
}
