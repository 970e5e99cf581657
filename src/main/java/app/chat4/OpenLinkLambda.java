package app.chat4;

import android.content.Context;

import app.chat.message.ChatComposables;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

/**
 * Opens a date picker on the captured context with an event that wraps state. kind only chooses
 * the event's second argument: 13 for kind 0 and 18 otherwise.
 */
public final class OpenLinkLambda implements Function0 {
    public final int kind;
    public final Context context;
    public final MutableState state;

    public OpenLinkLambda(Context context, MutableState mutableState, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ScheduledMessagesUpdatedEvent event = new ScheduledMessagesUpdatedEvent(this.state, 13);
                ChatComposables.showDatePicker(this.context, event);
                break;
            }
            default: {
                ScheduledMessagesUpdatedEvent event = new ScheduledMessagesUpdatedEvent(this.state, 18);
                ChatComposables.showDatePicker(this.context, event);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
