/*
 * Turns a click on a conversation into one onSelect call. The call carries a one-element list
 * built from the conversation's id, the current Boolean in enabledState, and the query text.
 */
package app.chat4;

import com.mirafen.data.remote.dto.ConversationDto;

import java.util.List;
import kotlin.Unit;

public final class ConversationSelectAction implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final kotlin.jvm.functions.Function3 onSelect;
    public final ConversationDto conversation;
    public final androidx.compose.runtime.MutableState enabledState;
    public final androidx.compose.runtime.MutableState queryState;
    public ConversationSelectAction(kotlin.jvm.functions.Function3 onSelect, ConversationDto conversation, androidx.compose.runtime.MutableState enabledState, androidx.compose.runtime.MutableState queryState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.onSelect = onSelect;
        this.conversation = conversation;
        this.enabledState = enabledState;
        this.queryState = queryState;
    }
    @Override
    public Object invoke() {
        List conversationId = a8.b0_2.W(conversation.getId());
        boolean enabled = ((Boolean) enabledState.getValue()).booleanValue();
        String query = dj.k_2.h1((String) queryState.getValue()).toString();
        // After dj.k_2.h1 and toString, a query for which dj.k_2.I0 is true is passed as null.
        // onSelect therefore receives either null or the processed text, never the raw state
        // value.
        if (dj.k_2.I0(query)) {
            query = null;
        }
        onSelect.invoke(conversationId, enabled, query);
        return Unit.INSTANCE;
    }
}
