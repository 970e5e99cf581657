/*
 * Wraps MinChatApi's conversation-management endpoints: history pages, group editing and creation,
 * invite links, member info, shared media and muting. loadHistory and saveGroup run through
 * safeCall and return a Result; the rest use net. saveGroup assembles a multipart form from only
 * the arguments it was given, streaming an avatar file through AttachmentResolver. The create
 * calls check the response body and fail with the server's message when the expected object is
 * missing.
 */
package app.chat

import android.net.Uri
import app.attachment2.AttachmentResolver
import app.auth.MinChatApi
import app.locale.getString
import okhttp3.MultipartBody
import com.mirafen.data.remote.dto.CreateConversationInviteRequest
import com.mirafen.data.remote.dto.CreateGroupRequest
import com.mirafen.data.remote.dto.ConversationPageDto
import com.mirafen.data.remote.dto.MuteConversationRequest
import app.locale.currentLanguage
import app.locale.translate

class GroupRepository(
    val api: MinChatApi,
    val attachmentResolver: AttachmentResolver,
) : BaseNetworkRepository() {
    suspend fun loadHistory(
        conversationId: Long,
        cursor: String? = null,
    ): Result<ConversationPageDto> = safeCall {
        // The cursor is parsed as a Long. A non-numeric cursor such as "abc" becomes null, which
        // asks for the same page as passing no cursor.
        api.getConversationPage(conversationId, cursor?.toLongOrNull(), null, null, null, null)
    }

    suspend fun saveGroup(
        conversationId: Long,
        name: String? = null,
        description: String? = null,
        membersCanPin: Boolean? = null,
        visibility: String? = null,
        username: String? = null,
        avatarUri: Uri? = null,
        avatarClear: Boolean = false,
    ): Result<Unit> = safeCall {
        // Only non-null arguments become form parts. For example, saveGroup(id, name = "A") sends
        // a single "name" part and leaves every other field out.
        val response = run {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            name?.let { builder.addFormDataPart("name", it) }
            description?.let { builder.addFormDataPart("description", it) }
            // The flag is sent as the string "1" or "0", never as true or false.
            membersCanPin?.let { builder.addFormDataPart("members_can_pin", if (it) "1" else "0") }
            visibility?.let { builder.addFormDataPart("visibility", it) }
            username?.let { builder.addFormDataPart("username", it) }
            // avatar_clear and an avatar file are independent parts, so a call can send both.
            if (avatarClear) {
                builder.addFormDataPart("avatar_clear", "1")
            }
            // The avatar is sent as a streamed body using the resolver's file name, MIME type and
            // size for the URI.
            avatarUri?.let { uri ->
                val attachment = attachmentResolver.readMetadata(uri)
                val size = attachmentResolver.getSize(uri)
                val body = attachmentResolver.openBody(
                    uri = uri,
                    contentType = attachment.mimeType,
                    contentLength = size,
                )
                builder.addFormDataPart("avatar", attachment.name, body)
            }
            api.postConversation(conversationId, builder.build())
        }
        // A non-2xx response raises an error with the HTTP reason phrase. A blank phrase falls
        // back to a translated text.
        if (!response.isSuccessful) error(response.message().ifBlank { getString("Не удалось сохранить") })
    }

    suspend fun createGroup(title: String, description: String, memberIds: ArrayList<Long>) = net {
        val response =
            api.createGroup(
                CreateGroupRequest(
                    name = title.trim(),
                    description = description.trim().takeIf { it.isNotBlank() },
                    userIds = memberIds,
                ),
            )
        // A missing conversation raises with the server's message, or a translated fallback when
        // that is null too.
        response.conversation ?: error(response.message ?: translate(currentLanguage(), "Не удалось создать группу"))
    }

    suspend fun createInviteLink(conversationId: Long, maxUses: Int?, expiresAt: String?) = net {
        api.createInviteLink(
            conversationId,
            CreateConversationInviteRequest(
                maxUses = maxUses?.takeIf { it in 1..10_000 },
                expiresAt = expiresAt?.takeIf { it.isNotBlank() },
            ),
        )
    }

    /**
     * The conversation's info with the first page of members; a query filters the members, null
     * lists them all.
     */
    suspend fun loadLatestInfo(conversationId: Long, query: String? = null) = net {
        // A null query is sent as an empty string.
        api.getConversationInfo(conversationId, query ?: "", null, "")
    }

    /**
     * One page of the shared-media tab of type (conversations/{id}/media), through the first commit's
     * loadPagedSearch; the loaders in MediaPageLoadCoroutine read it as a ConversationMediaPageDto.
     */
    suspend fun getConversationMediaPageWithToken(conversationId: Long, type: String?, limit: Int, offset: Int) = net {
        // A null type becomes an empty string. Note that the API takes offset before limit, the
        // reverse of this method's parameters.
        api.loadPagedSearch(conversationId, type.orEmpty(), offset, limit)
    }

    suspend fun muteConversation(conversationId: Long, mutedUntil: String?, mutePolicy: String?) = net {
        api.muteConversation(conversationId, MuteConversationRequest(mutedUntil, mutePolicy))
    }
}
