package app.chat4;

import app.chat.message.ChatComposables;
import kotlin.Unit;

/*
 * Kinds 0 and else of OpenLinkLambda (a date picker opened with a ScheduledMessagesUpdatedEvent),
 * moved out of OpenLinkLambda.java: nothing in this app builds OpenLinkLambda (its one construction is in
 * app/chat/ui2/UnlaunchedScreenContentLambdaKinds.kt), and both kinds call ChatComposables.showDatePicker
 * and ScheduledMessagesUpdatedEvent, classes of another version that are not in the tree, so this file
 * stays out of the build (build/excluded-sources.txt).
 */
final class UnlaunchedOpenLinkLambdaKinds {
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
