/*
 * Runs one of four text-carrying calls against an id, chosen by index.
 */
package app.chat

import app.auth.MinChatApi as ChatApi
import com.mirafen.data.remote.dto.CallbackPressRequest
import com.mirafen.data.remote.dto.EditMessageRequest
import com.mirafen.data.remote.dto.RenameEmojiSetRequest
import com.mirafen.data.remote.dto.ReportEmojiSetRequest

internal suspend fun ChatApi.runStringAction(callIdx: Int, conversationId: Long, v: String): Any? {
    return when (callIdx) {
        0 -> editMessage(conversationId, EditMessageRequest(v.trim()))
        1 -> pressCallback(conversationId, CallbackPressRequest(v))
        // Trims the name, then keeps at most 64 characters, so a 70-character name keeps only its
        // first 64.
        2 -> renameEmojiSet(conversationId, RenameEmojiSetRequest(v.trim().take(64)))
        else -> reportEmojiSet(conversationId, ReportEmojiSetRequest(reason = "other", note = v))
    }
}
