/*
 * Turns realtime call events into CallManager state changes. A start event for a private
 * conversation either refreshes a matching ringing call, rejects the new call as busy, or shows it
 * as incoming. For other conversation types, a start event only records the group call. An end
 * event clears the group call, marks the call id ended, and ends or hands over the current call
 * when its conversation and id match. Each decision reads manager.state.value as it stands when
 * the event arrives.
 */
package app.call

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.locale.StringResolver
import logging.Log2
import realtime.CallAnswered
import realtime.CallEnded
import realtime.CallEvent
import realtime.CallStarted

class CallEventCollector(private val manager: CallManager) : FlowCollector<CallEvent> {
    override suspend fun emit(value: CallEvent) {
        when (value) {
            is CallStarted -> {
                val current = manager.state.value
                // A null conversation type is handled as private.
                if (value.conversationType == "private" || value.conversationType == null) {
                    // The same conversation is still ringing. Ids count as equal when either side
                    // is blank, so a repeated start event only refreshes the ringing call.
                    if (current.status == CallStatus.INCOMING &&
                        current.conversationId == value.conversationId &&
                        (value.callId.isNullOrBlank() || current.callId.isNullOrBlank() || current.callId == value.callId)
                    ) {
                        // Fields missing from the event keep their current values. The title
                        // prefers callerName over conversationName, and the avatar prefers
                        // conversationAvatar over callerAvatar.
                        manager.state.update { s ->
                            s.copy(
                                callId = value.callId ?: s.callId,
                                conversationType = value.conversationType ?: s.conversationType,
                                title = value.callerName ?: value.conversationName ?: s.title,
                                avatar = value.conversationAvatar ?: value.callerAvatar ?: s.avatar,
                                mode = value.mode ?: s.mode,
                            )
                        }
                        return
                    }
                    if (current.status != CallStatus.IDLE) {
                        // While a call is active, a duplicate of the same non-blank id is ignored,
                        // and a start for another conversation is rejected. A start for the same
                        // conversation with a new or blank id ends the current call and shows the
                        // new one.
                        if (current.status == CallStatus.IDLE ||
                            !current.callId.isNullOrBlank() && !value.callId.isNullOrBlank() && current.callId == value.callId ||
                            current.conversationId != value.conversationId
                        ) {
                            if (current.status != CallStatus.IDLE && current.conversationId != value.conversationId) {
                                // For example, during a call in conversation 5, a start for
                                // conversation 7 reports conversation 7's call as ended with
                                // reason busy and zero duration.
                                manager.reportCallEnded(value.conversationId, value.callId, "busy", 0)
                            }
                            return
                        }
                        manager.endCall(null)
                    }
                    manager.showIncomingCall(
                        conversationId = value.conversationId,
                        ringTtl = value.ringTtl,
                        conversationType = value.conversationType,
                        callId = value.callId,
                        mode = value.mode ?: "audio",
                        title = value.callerName ?: value.conversationName
                            ?: StringResolver.localize(StringResolver.currentLocale(), "Входящий звонок"),
                        avatar = value.conversationAvatar ?: value.callerAvatar,
                    )
                } else if (current.conversationId != value.conversationId || current.status == CallStatus.IDLE) {
                    // Group calls are only recorded. A group start in the conversation of the
                    // current non-idle call is skipped.
                    manager.setGroupCall(
                        value.conversationId,
                        ActiveGroupCall(value.callId, value.mode ?: "audio"),
                    )
                }
            }
            is CallEnded -> {
                // Runs for every end event, before state is read, whether or not it concerns the
                // current call.
                manager.setGroupCall(value.conversationId, null)
                manager.markCallEnded(value.callId)
                val current = manager.state.value
                // Acts only on the current conversation, with a null id on either side counting as
                // a match. Nothing happens once the call is already flagged unavailable.
                if ((value.callId == null || current.callId == null || value.callId == current.callId) &&
                    current.conversationId == value.conversationId && !current.unavailable
                ) {
                    // An unavailable callee while still dialing hands over to startOutgoingCall,
                    // which flags the call unavailable and ends it after a delay.
                    if (value.reason == "unavailable" &&
                        (current.status == CallStatus.OUTGOING || current.status == CallStatus.CONNECTING)
                    ) {
                        manager.startOutgoingCall()
                    } else {
                        // Captured before endCall, so only a call that was still ringing at this
                        // point produces a missed-call notification, using its title.
                        val wasIncoming = current.status == CallStatus.INCOMING
                        val title = current.title
                        manager.endCall(null)
                        if (wasIncoming) manager.showMissedCallNotification(
                            title,
                            value.conversationId,
                            value.reason,
                        )
                    }
                }
            }
            is CallAnswered -> manager.onAnsweredElsewhere(value.conversationId, value.callId)
        }
    }
}
