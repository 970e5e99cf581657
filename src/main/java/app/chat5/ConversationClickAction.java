/*
 * Runs when a conversation is chosen: it resets a shared state and then passes the conversation's
 * id to onConversationId. Index 0 writes null into the state and any other index writes false.
 * Apart from that, the two paths are the same.
 */
package app.chat5;

import com.mirafen.data.remote.dto.ConversationDto;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class ConversationClickAction implements Function0 {
    public final int actionIndex;
    public final Function1 onConversationId;
    public final ConversationDto conversation;
    public final MutableState loadingState;

    public ConversationClickAction(Function1 onConversationId, ConversationDto conversation, MutableState loadingState, int actionIndex) {
        this.actionIndex = actionIndex;
        this.onConversationId = onConversationId;
        this.conversation = conversation;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        int actionIndex = this.actionIndex;
        Unit unit = Unit.INSTANCE;
        MutableState loadingState = this.loadingState;
        ConversationDto conversation = this.conversation;
        Function1 onConversationId = this.onConversationId;
        switch (actionIndex) {
            case 0:
                // The state is reset before the callback runs, so code reacting to the id already
                // sees the cleared value.
                loadingState.setValue(null);
                onConversationId.invoke(conversation.getId());
                return unit;
            default:
                List mediaFilters = ChatScreens.mediaFilters;
                loadingState.setValue(Boolean.FALSE);
                onConversationId.invoke(conversation.getId());
                return unit;
        }
    }
}
