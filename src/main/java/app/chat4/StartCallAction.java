package app.chat4;

import app.call.ActiveGroupCall;
import app.call.CallManager;
import app.call.CallState;
import app.call.CallStatus;
import app.call.CallViewModel;
import app.chat3.CoroutineLauncher;
import app.chat3.Job;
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
        ConversationDetailDto conversation = ((ChatUiState) holder.getValue()).conversation;
        String type;
        // If no conversation is loaded, or it has no type, the type falls back to "group".
        if (conversation == null || (type = conversation.getType()) == null) {
            type = "group";
        }
        String name = ((ChatUiState) holder.getValue()).getConversationTitle();
        ConversationDetailDto avatarSource = ((ChatUiState) holder.getValue()).conversation;
        String avatar = avatarSource != null ? avatarSource.getAvatar() : null;

        CallManager callManager = this.callController.callManager;
        callManager.getClass();
        MutableStateFlow callStateFlow = callManager.state;
        CallState state = (CallState) callStateFlow.getValue();

        // A call starts only when calls are enabled and the status is IDLE. Otherwise the action
        // does nothing.
        if (state.enabled && state.status == CallStatus.IDLE) {
            Map activeGroupCalls = state.activeGroupCalls;
            long peerId = this.peerId;
            // peerId is autoboxed to Long for the lookup, so the map keys must be Long.
            ActiveGroupCall activeGroupCall = (ActiveGroupCall) activeGroupCalls.get(peerId);

            // The mode comes from an active group call with this peer if there is one, otherwise
            // "audio".
            if (activeGroupCall == null || (title = activeGroupCall.mode) == null) {
                title = "audio";
            }

            String callMode = title;
            // This is a compare-and-set loop. The state is reread on every pass, and the copy is
            // retried if another writer replaced it between the read and compareAndSet, so their
            // fields are not lost.
            while (true) {
                Object current = callStateFlow.getValue();
                CallState currentState = (CallState) current;
                Long currentPeerId = peerId; // Long
                String callId = activeGroupCall != null ? activeGroupCall.callId : null;
                // isVideo is true only for the exact string "video".
                boolean isVideo = callMode.equals("video");

                // Сброс высокоуровневых полей и установка новых параметров звонка
                Object next = CallState.copy(
                        currentState, false, 0, 0,
                        CallStatus.CONNECTING,
                        currentPeerId,
                        type, // conversationType
                        callId,
                        callMode,
                        name, // peerName
                        avatar, // peerAvatar
                        null, false, false, false,
                        isVideo,
                        null, null, null, null, 0, null, false, null, null, 29211655 // Остальные сбросы/значения по умолчанию
                );

                if (callStateFlow.compareAndSet(current, next)) {
                    break;
                }
            }

            // These calls run only after the state has been switched to CONNECTING.
            callManager.setGroupCall(peerId, null);
            callManager.startCallTimer();
            callManager.startPeriodicUpdates();

            // Any previous ring job is cancelled before the new launch, so ringJob only ever
            // tracks the latest ring coroutine.
            Job ringJob = callManager.ringJob;
            if (ringJob != null) {
                ringJob.cancel(null);
            }

            callManager.ringJob = CoroutineLauncher.launch(callManager.scope, null, null, new ConversationCoroutine(callManager, peerId, activeGroupCall, null, 6), 3);
        }
        return Unit.INSTANCE;
    }

}
