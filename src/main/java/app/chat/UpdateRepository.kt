package app.chat

import app.auth.MinChatApi
import com.mirafen.data.remote.dto.CreateInviteRequest
import app.locale.currentLanguage
import app.locale.translate

class UpdateRepository(
    val api: MinChatApi,
) : BaseNetworkRepository() {
    /**
     * A blank title is sent as null, while maxUses and expiresInHours go out unchecked.
     */
    suspend fun createInvite(maxUses: Int?, expiresInHours: Int?, title: String) = net {
        val response =
            api.createInvite(
                CreateInviteRequest(
                    maxUses = maxUses,
                    expiresInDays = expiresInHours,
                    note = title.trim().takeIf { it.isNotBlank() },
                ),
            )
        // A server message takes precedence over the local text.
        response.invite ?: error(response.message ?: translate(currentLanguage(), "Не удалось создать код"))
    }
}
