/*
 * Creates an account invite through MinChatApi inside net, returning the invite or failing with
 * the server's or a translated message.
 */
package app.chat

import app.auth.MinChatApi
import com.mirafen.data.remote.dto.CreateInviteRequest
import app.locale.currentLanguage
import app.locale.translate

class UpdateRepository(
    val api: MinChatApi,
) : BaseNetworkRepository() {
    /**
     * A blank title is sent as null, while maxUses and expiresInDays go out unchecked.
     */
    suspend fun createInvite(maxUses: Int?, expiresInDays: Int?, title: String) = net {
        val response =
            api.createInvite(
                CreateInviteRequest(
                    maxUses = maxUses,
                    expiresInDays = expiresInDays,
                    note = title.trim().takeIf { it.isNotBlank() },
                ),
            )
        // A response without an invite raises with the server message, or a fallback when that is
        // null.
        response.invite ?: error(response.message ?: translate(currentLanguage(), "Не удалось создать код"))
    }
}
