package app.chat

import app.auth.MinChatApi
import app.attachment2.AttachmentResolver
import app.attachment2.AttachmentSizeChecker
import app.attachment2.ExifRotator
import android.net.Uri
import app.attachment2.OutgoingAttachment
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.PollSendDto
import com.mirafen.data.remote.dto.TodoSendDto
import okhttp3.MultipartBody
import com.mirafen.data.remote.dto.UpdateScheduledRequest

class MessageUploader(val api: MinChatApi, val attachmentResolver: AttachmentResolver, val imageCompressor: ExifRotator, val videoUploadGuard: AttachmentSizeChecker) : BaseNetworkRepository() {
    /**
     * A page of [chatId]'s messages; before and after default to unset (the latest page), and the
     * action runs through net.
     */
    suspend fun send(chatId: Long, beforeId: Long? = null, afterId: Long? = null) =
        net { api.getConversationPage(chatId, beforeId, afterId, null, null, null) }

    /**
     * Sends one message the outbox holds: text, flags and attachments in one multipart request
     * (messageSendCoroutine), reporting upload progress to [onProgress].
     */
    suspend fun send(
        conversationId: Long,
        clientId: String?,
        reply: Long?,
        emojiId: Long?,
        forwardFromMessageId: Long?,
        onProgress: ((Float) -> Unit)?,
        content: String,
        attachments: List<OutgoingAttachment>,
        mentions: List<Long>,
        hideSender: Boolean,
        silent: Boolean,
        groupId: String?,
    ) = net {
        messageSendCoroutine(
            attachments, onProgress, this, conversationId, content, clientId, reply, emojiId,
            forwardFromMessageId, hideSender, silent, ArrayList(mentions), groupId,
        ) as MessageDto
    }

    /** Sends a poll or to-do message the outbox holds (interactiveSendCoroutine). */
    suspend fun sendInteractive(conversationId: Long, clientId: String, poll: PollSendDto?, todo: TodoSendDto?, reply: Long?) = net {
        interactiveSendCoroutine(this, conversationId, clientId, poll, todo, reply) as MessageDto
    }

    suspend fun uploadEmoji(conversationId: Long, code: String, uri: Uri) = net {
        val meta = attachmentResolver.queryMeta(uri)
        val mime = attachmentResolver.resolveMimeType(uri)
        // The size from the metadata and the resolved MIME type both go into the request body.
        val file = attachmentResolver.createRequestBody(uri, meta.size, mime)
        api.addEmoji(
            setId = conversationId,
            shortcode = MultipartBody.Part.createFormData("shortcode", code),
            image = MultipartBody.Part.createFormData("image", meta.fileName, file),
        )
    }

    /**
     * beforeId and afterId are passed through as given, so either may be null.
     */
    suspend fun loadMessages(conversationId: Long, beforeId: Long?, afterId: Long?) = net {
        api.getConversationPage(conversationId, beforeId, afterId, null, null, null)
    }

    /** Tells the server [conversationId] is read; MarkReadQueue retries it until this succeeds. */
    suspend fun markRead(conversationId: Long) = net {
        api.markConversationRead(conversationId)
    }

    suspend fun updateScheduledMessage(conversationId: Long, text: String, runAt: String) = net {
        api.updateScheduledMessage(conversationId, UpdateScheduledRequest(text, runAt))
    }
}
