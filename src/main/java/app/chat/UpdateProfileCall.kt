/*
 * Sends a profile update as a list of multipart parts, then stores the returned user in the
 * current-user store and returns it. The name is always sent, trimmed. The other fields become
 * parts only when they are non-null, and the avatar is read fully into memory from its content
 * URI. A response without a user throws IllegalStateException, carrying the server message or a
 * localized default.
 */
package app.chat

import android.net.Uri
import app.locale.getString
import com.mirafen.data.remote.dto.UserDto
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class UpdateProfileCall(
    private val repository: AccountRepository,
    private val name: String,
    private val pushEnabled: Boolean?,
    private val phone: String?,
    private val about: String?,
    private val birthday: String?,
    private val avatarUri: Uri?,
) {
    suspend operator fun invoke(): UserDto {
        val attachmentResolver = repository.attachmentResolver
        val parts = buildList {
            add(
                MultipartBody.Part.createFormData(
                    name = "name",
                    value = name.trim(),
                ),
            )

            // The flag is encoded as "1" or "0", and null leaves this part out.
            pushEnabled?.let {
                add(
                    MultipartBody.Part.createFormData(
                        name = "push_notifications_enabled",
                        value = if (it) "1" else "0",
                    ),
                )
            }

            phone?.let {
                add(
                    MultipartBody.Part.createFormData(
                        name = "phone",
                        value = it,
                    ),
                )
            }

            about?.let {
                add(
                    MultipartBody.Part.createFormData(
                        name = "about",
                        value = it,
                    ),
                )
            }

            birthday?.let {
                add(
                    MultipartBody.Part.createFormData(
                        name = "birthday",
                        value = it,
                    ),
                )
            }

            avatarUri?.let { uri ->
                val attachment = attachmentResolver.readMetadata(uri)
                // Loads the whole file into a byte array. A null stream from the content resolver
                // becomes an IllegalStateException with a localized message.
                val bytes = attachmentResolver.appContext.contentResolver.openInputStream(uri)
                    ?.use { it.readBytes() }
                    ?: error(getString("Не удалось прочитать файл"))
                // A MIME type that cannot be parsed gives a null media type, so the part is sent
                // without a Content-Type.
                val mediaType = attachment.mimeType.toMediaTypeOrNull()
                val body = bytes.toRequestBody(
                    mediaType,
                )
                add(
                    MultipartBody.Part.createFormData(
                        name = "avatar",
                        filename = attachment.name,
                        body = body,
                    ),
                )
            }
        }

        val response = repository.api.updateUserMultipart(parts)
        val user = response.user ?: error(response.message ?: getString("Не удалось сохранить профиль"))
        // The save runs only after a user came back, so the store is not written when the update
        // fails.
        repository.currentUserStore.saveUser(user)
        return user
    }
}
