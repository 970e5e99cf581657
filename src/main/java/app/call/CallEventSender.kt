/*
 * Forwards a call-end event with its log id, type, reason and duration to the session.
 */
package app.call

// Отправка события звонка.
private suspend fun CallEventSender(
    session: CallManager,
    callLogId: Long?,
    eventType: String,
    reason: String?,
    durationSeconds: Int,
) {
    session.sendEndCall(callLogId, eventType, reason, durationSeconds)
}
