package app.chat

import com.mirafen.data.remote.dto.QrTokenRequest

/**
 * Suspend call of one api endpoint taking a single token; [kind] selects which one.
 * Kind 0 opens a contact link and returns the created conversation, failing with
 * the server message when none was created.
 */
class ConversationCoroutine(
    val holder: ApiHolder,
    val token: String,
    val kind: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // Kind 0 takes the raw token, so it returns before a QrTokenRequest is built.
        if (kind == 0) {
            val created = holder.api.openContactLink(token)
            // A missing conversation fails with the server message, or with "invalid" when there
            // is none.
            return created.conversation
                ?: throw IllegalStateException((created.message ?: "invalid").toString())
        }
        val api = holder.api
        val body = QrTokenRequest(token)
        // Any kind above 2 inspects the login.
        return when (kind) {
            1 -> api.qrConfirm(body)
            2 -> api.qrDecline(body)
            else -> api.qrInspect(body)
        }
    }
}
