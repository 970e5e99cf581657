/*
 * Selects a conversation when invoked: it reads the captured conversation's id and passes it, with
 * the list and scroll state holders, to SerialDescriptorFactory.selectConversation.
 */
package app.chat4;

import com.mirafen.data.remote.dto.ConversationDto;

import kotlin.Unit;

import functions.Callback0;
import androidx.compose.runtime.MutableState;
import serialization.SerialDescriptorFactory;

public final class ConversationActionLambda implements Callback0 {
    public final ConversationDto conversation;
    public final MutableState scrollState;
    public final MutableState listState;
    public final int variant;

    /**
     * The constructor takes listState before scrollState, the reverse of the field order. Callers
     * that swap the two arguments swap the holders handed to selectConversation.
     */
    public ConversationActionLambda(ConversationDto conversation, MutableState listState, MutableState scrollState, int variant) {
        this.variant = variant;
        this.conversation = conversation;
        this.listState = listState;
        this.scrollState = scrollState;
    }

    @Override // functions.Callback0
    public final Object invoke() {
        // Variant 0 and every other variant make the same call, so variant does not change the
        // result.
        switch (this.variant) {
            case 0: {
                long id = this.conversation.getId();
                SerialDescriptorFactory.selectConversation(this.listState, this.scrollState, id);
                return Unit.INSTANCE;
            }
            default: {
                long id = this.conversation.getId();
                SerialDescriptorFactory.selectConversation(this.listState, this.scrollState, id);
                return Unit.INSTANCE;
            }
        }
    }
}
