/*
 * Builds a multipart form from the group settings that were given and posts it to one
 * conversation. Null settings are left out of the form, so only the values that are set get sent.
 * The avatar is attached as a body built by the repository's attachment resolver from its content
 * URI. A response that is not successful makes the call throw IllegalStateException.
 */
package app.chat

import android.net.Uri
import app.locale.getString
import okhttp3.MultipartBody

internal class SaveGroupCall(
    private val name: String?,
    private val description: String?,
    private val membersCanPin: Boolean?,
    private val visibility: String?,
    private val username: String?,
    private val avatarClear: Boolean,
    private val avatarUri: Uri?,
    private val group: GroupRepository,
    private val conversationId: Long,
) {
    suspend operator fun invoke() {
        val response = run {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            name?.let { builder.addFormDataPart("name", it) }
            description?.let { builder.addFormDataPart("description", it) }
            // Booleans are sent as "1" or "0", so true becomes "1".
            membersCanPin?.let { builder.addFormDataPart("members_can_pin", if (it) "1" else "0") }
            visibility?.let { builder.addFormDataPart("visibility", it) }
            username?.let { builder.addFormDataPart("username", it) }
            // avatar_clear is sent only when true; false adds no part at all.
            if (avatarClear) {
                builder.addFormDataPart("avatar_clear", "1")
            }
            avatarUri?.let { uri ->
                val attachment = group.attachmentResolver.readMetadata(uri)
                val size = group.attachmentResolver.getSize(uri)
                val body = group.attachmentResolver.openBody(
                    uri = uri,
                    contentType = attachment.mimeType,
                    contentLength = size,
                )
                builder.addFormDataPart("avatar", attachment.name, body)
            }
            group.api.postConversation(conversationId, builder.build())
        }
        if (!response.isSuccessful) {
            // Uses the HTTP status message, or a localized default when that message is blank.
            error(response.message().ifBlank { getString("Не удалось сохранить") })
        }
    }
}
