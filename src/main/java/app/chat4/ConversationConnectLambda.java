package app.chat4;

import com.mirafen.data.remote.dto.ConversationDetailDto;

import kotlin.Unit;

import app.call.CallManager;
import app.call.CallState;
import app.call.CallStatus;
import app.call.CallViewModel;
import app.conversation.ConversationCoroutine;
import flow.SharedValueFlow;
import functions.Callback0;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import app.chat3.CoroutineLauncher;
import tasks.TaskHandle;

/**
 * Starts an outgoing call for one conversation. Title and avatar are read from the current UI
 * state when the handler runs.
 */
public final class ConversationConnectLambda implements Callback0 {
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

    @Override // functions.Callback0
    public final Object invoke() {
        State stateHolder = this.stateHolder;
        ConversationDetailDto conversation = ((ChatUiState) stateHolder.getValue()).conversation;
        String conversationType;
        if (conversation == null || (conversationType = conversation.getType()) == null) {
            // A missing conversation or a missing type falls back to "private".
            conversationType = "private";
        }
        String conversationTitle = ((ChatUiState) stateHolder.getValue()).getConversationTitle();
        ConversationDetailDto currentConversation = ((ChatUiState) stateHolder.getValue()).conversation;
        String conversationAvatar = currentConversation != null ? currentConversation.getAvatar() : null;
        CallManager manager = this.connectorHolder.callManager;
        SharedValueFlow state = manager.state;
        CallState current = (CallState) state.getValue();
        // A new call is only started while the manager is idle
        if (current.available && current.status == CallStatus.IDLE) {
            // The session is prepared before the state moves to CONNECTING. If the manager is not
            // idle and available, nothing happens at all.
            manager.session.prepare();
            Object value;
            CallState updated;
            // Compare-and-set loop: if another writer changes the state between the read and the
            // set, the copy is rebuilt from the newer value instead of overwriting it.
            do {
                value = state.getValue();
                CallState previous = (CallState) value;
                Long boxedId = this.conversationId;
                // The video flag is true only when callType equals "video" exactly; the match is
                // case-sensitive.
                updated = CallState.copy(previous, false, 0, 0, CallStatus.CONNECTING, boxedId, conversationType, null, this.callType, conversationTitle, conversationAvatar, null, false, false, false, this.callType.equals("video"),
                        null, null, null, null, 0, null, false, null, null, 29211719);
            } while (!state.compareAndSet(value, updated));
            manager.refreshState();
            manager.publishState();
            // Any earlier connect job is cancelled before the new one is stored, so only the
            // latest connect attempt keeps running.
            TaskHandle job = manager.connectJob;
            if (job != null) {
                job.cancel(null);
            }
            manager.connectJob = CoroutineLauncher.launch(manager.scope, null, null, new ConversationCoroutine(manager, this.conversationId, this.callType, null, 7), 3);
        }
        return Unit.INSTANCE;
    }
}
