/*
 * Starts an outgoing call for the chat currently shown. Only when the CallManager's state has
 * calls enabled and status IDLE does it start the audio session and move the shared state to
 * CONNECTING with this conversation's details. It then starts the timer and periodic updates and
 * replaces the ring job with a new ConversationCoroutine. Otherwise it returns Unit and changes
 * nothing.
 */
package app.chat4;

import com.mirafen.data.remote.dto.ConversationDetailDto;

import kotlin.Unit;

import app.call.CallManager;
import app.call.CallState;
import app.call.CallStatus;
import app.call.CallViewModel;
import app.conversation.ConversationCoroutine;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ConversationConnectLambda implements Function0 {
    public final CallViewModel connectorHolder;
    public final long conversationId;
    public final String callType;
    public final MutableState stateHolder;

    public ConversationConnectLambda(CallViewModel connectorHolder, long conversationId, String callType, MutableState stateHolder) {
        this.connectorHolder = connectorHolder;
        this.conversationId = conversationId;
        this.callType = callType;
        this.stateHolder = stateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        State stateHolder = this.stateHolder;
        ConversationDetailDto conversation = ((ChatUiState) stateHolder.getValue()).getConversation();
        String conversationType;
        // A missing conversation and a null type both fall back to "private", so the call state
        // never gets a null conversation type.
        if (conversation == null || (conversationType = conversation.getType()) == null) {
            conversationType = "private";
        }
        String conversationTitle = ((ChatUiState) stateHolder.getValue()).getConversationTitle();
        ConversationDetailDto currentConversation = ((ChatUiState) stateHolder.getValue()).getConversation();
        // The avatar stays null when no conversation detail is loaded; the title comes straight
        // from ChatUiState.
        String conversationAvatar = currentConversation != null ? currentConversation.getAvatar() : null;
        CallManager manager = this.connectorHolder.getCallManager();
        MutableStateFlow state = manager.state;
        CallState current = (CallState) state.getValue();
        // A new call is only started while the manager is idle
        if (current.getEnabled() && current.getStatus() == CallStatus.IDLE) {
            manager.getAudioSession().start();
            Object value;
            CallState updated;
            // compareAndSet retries the copy against the latest value if another writer changed it
            // in the meantime. Each retry keeps enabled, both TTLs and the active group calls from
            // that fresh value, while lists and flags are reset. The video flag is true only when
            // callType equals "video", so callType must be non-null.
            do {
                value = state.getValue();
                CallState previous = (CallState) value;
                Long boxedId = this.conversationId;
                updated = previous.copy(previous.getEnabled(), previous.getRingTtl(), previous.getTokenTtl(), CallStatus.CONNECTING, boxedId, conversationType, null, this.callType, conversationTitle, conversationAvatar, java.util.Collections.emptyList(), false, false, false, this.callType.equals("video"),
                        java.util.Collections.emptyList(), null, null, null, false, null, 0, previous.getActiveGroupCalls(), false, null, null);
            } while (!state.compareAndSet(value, updated));
            manager.startCallTimer();
            manager.startPeriodicUpdates();
            // The old ring job is cancelled before ringJob is overwritten, so it does not keep
            // running untracked beside the new one.
            Job job = manager.ringJob;
            if (job != null) {
                job.cancel(null);
            }
            manager.ringJob = BuildersKt.launch(manager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConversationCoroutine(manager, this.conversationId, this.callType, 7));
        }
        return Unit.INSTANCE;
    }
}
