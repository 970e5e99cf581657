/*
 * Removes one message from the offline cache under the owner's conversation id.
 */
package app.chat4

import app.chat.ui.ChatUiHelpers
import com.mirafen.data.remote.dto.MessageDto

suspend fun MessageSyncAction(owner: ConversationViewModel, message: MessageDto) {
    owner.offlineCache.removeMessages(owner.conversationId, ChatUiHelpers.singletonListOf(message))
}
