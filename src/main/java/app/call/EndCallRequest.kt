/*
 * Sends the end-call request. For non-private conversations, if the response says a call is still
 * active, the group call is recorded, using the given id and mode when the response lacks them.
 */
package app.call

internal suspend fun CallManager.endCallRequest(
    conversationId: Long?,
    callId: String?,
    finalReason: String?,
    durationSeconds: Int,
    conversationType: String?,
    fallbackMode: String,
) {
    val response = sendEndCall(conversationId, callId, finalReason, durationSeconds)
    if (conversationType != null && conversationType != "private" && response?.active == true) {
        conversationId?.let { activeConversationId ->
            setGroupCall(activeConversationId, ActiveGroupCall(response.callId ?: callId, response.mode ?: fallbackMode))
        }
    }
}
