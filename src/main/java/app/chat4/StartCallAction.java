/*
 * Starts an outgoing call to peerId when invoked, using the conversation type, title and avatar
 * from the ChatUiState in stateHolder. It acts only when calls are enabled and the call status is
 * IDLE. In that case it moves the shared CallManager state to CONNECTING with an atomic
 * compare-and-set loop, clears the peer's group call, and starts the timer and periodic updates.
 * It then replaces any running ringJob with a new coroutine. Otherwise it does nothing, and it
 * returns Unit either way.
 */
package app.chat4;

import app.call.ActiveGroupCall;
import app.call.CallManager;
import app.call.CallState;
import app.call.CallStatus;
import app.call.CallViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import app.conversation.ConversationCoroutine;
import com.mirafen.data.remote.dto.ConversationDetailDto;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

import java.util.Map;

// Лямбда, которая начинает звонок в беседе.
public final class StartCallAction implements Function0 {
    public final CallViewModel callController;
    public final long peerId;
    public final MutableState stateHolder;

    public StartCallAction(CallViewModel callController, long peerId, MutableState stateHolder) {
        this.callController = callController;
        this.peerId = peerId;
        this.stateHolder = stateHolder;
    }

    public final Object invoke() {
        String title;
        MutableState holder = this.stateHolder;
        ConversationDetailDto conversation = ((ChatUiState) holder.getValue()).getConversation();
        String type;
        // A missing conversation and a null type both fall back to "group".
        if (conversation == null || (type = conversation.getType()) == null) {
            type = "group";
        }
        String name = ((ChatUiState) holder.getValue()).getConversationTitle();
        ConversationDetailDto avatarSource = ((ChatUiState) holder.getValue()).getConversation();
        // avatar stays null when there is no conversation.
        String avatar = avatarSource != null ? avatarSource.getAvatar() : null;

        CallManager callManager = this.callController.getCallManager();
        callManager.getClass();
        MutableStateFlow callStateFlow = callManager.state;
        CallState state = (CallState) callStateFlow.getValue();

        // Both conditions must hold. Any status other than IDLE, including CONNECTING, makes the
        // call a no-op.
        if (state.getEnabled() && state.getStatus() == CallStatus.IDLE) {
            Map activeGroupCalls = state.getActiveGroupCalls();
            long peerId = this.peerId;
            // peerId is boxed to Long for the lookup in activeGroupCalls. A match supplies the
            // mode and callId used below; no match leaves both at their defaults.
            ActiveGroupCall activeGroupCall = (ActiveGroupCall) activeGroupCalls.get(peerId);

            // The mode falls back to "audio" when there is no entry or its mode is null.
            if (activeGroupCall == null || (title = activeGroupCall.getMode()) == null) {
                title = "audio";
            }

            String callMode = title;
            // Retry loop: the copy is built from the value just read, and compareAndSet succeeds
            // only if no other writer has replaced that value in the meantime. On failure the loop
            // reads again and rebuilds the copy, so no concurrent update is overwritten.
            while (true) {
                Object current = callStateFlow.getValue();
                CallState currentState = (CallState) current;
                Long currentPeerId = peerId; // Long
                String callId = activeGroupCall != null ? activeGroupCall.getCallId() : null;
                // isVideo is true only for the exact string "video".
                boolean isVideo = callMode.equals("video");

                // Сброс высокоуровневых полей и установка новых параметров звонка
                Object next = currentState.copy(
                        currentState.getEnabled(), currentState.getRingTtl(), currentState.getTokenTtl(),
                        CallStatus.CONNECTING,
                        currentPeerId,
                        type, // conversationType
                        callId,
                        callMode,
                        name, // peerName
                        avatar, // peerAvatar
                        java.util.Collections.emptyList(), false, false, false,
                        isVideo,
                        java.util.Collections.emptyList(), null, null, null, false, null, 0, currentState.getActiveGroupCalls(), false, null, null // Остальные сбросы/значения по умолчанию
                );

                if (callStateFlow.compareAndSet(current, next)) {
                    break;
                }
            }

            // Runs after the state has become CONNECTING and sets the group call entry for peerId
            // to null.
            callManager.setGroupCall(peerId, null);
            callManager.startCallTimer();
            callManager.startPeriodicUpdates();

            // Cancels the previous ring job, if there is one, before the new one is stored.
            // ringJob therefore always refers to the newest job.
            Job ringJob = callManager.ringJob;
            if (ringJob != null) {
                ringJob.cancel(null);
            }

            // The new coroutine runs in callManager.scope with the default start mode, so it is
            // scheduled at once. It receives the manager, peerId, the looked-up group call (which
            // may be null) and the code 6.
            callManager.ringJob = BuildersKt.launch(callManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConversationCoroutine(callManager, peerId, activeGroupCall, 6));
        }
        return Unit.INSTANCE;
    }

}
