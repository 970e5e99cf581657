package app.chat

import api.ChatApi
import app.attachment2.AttachmentResolver
import app.attachment2.AttachmentSizeChecker
import app.attachment2.ExifRotator
import network.safeCall

class MessageUploader(val api: ChatApi, val attachmentResolver: AttachmentResolver, val imageCompressor: ExifRotator, val videoUploadGuard: AttachmentSizeChecker) {
    /**
     * Reply and voice duration default to unset, and the action runs through safeCall.
     */
    suspend fun send(chatId: Long, replyToId: Long? = null, voiceDurationMs: Long? = null): Any? =
        safeCall(ConversationActionContinuation(this, chatId, replyToId, voiceDurationMs, null, 3))
}
