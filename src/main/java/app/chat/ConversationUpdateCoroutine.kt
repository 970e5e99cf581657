/*
 * Waits four seconds, then removes the message keyed by chatId from the ToastController.
 */
package app.chat

import app.chat2.ToastController
import kotlinx.coroutines.delay

internal class ConversationUpdateCoroutine {
    suspend fun delayThenSend(handler: ToastController, chatId: Long) {
        delay(4_000L)
        handler.removeMessage(chatId)
    }
}
