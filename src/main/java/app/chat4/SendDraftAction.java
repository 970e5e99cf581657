/*
 * Handles the end of a press as a Function2 taking a duration in milliseconds and a Boolean, and
 * acts only when the Boolean is true. Reading the enabled and confirm states, it either completes
 * the press through CameraLauncher.completePress, dismisses a pending confirmation, or only clears
 * the sending flag.
 */
package app.chat4;

import java.util.List;

import app.camera.CameraLauncher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class SendDraftAction implements Function2 {
    public final int kind;
    public final Object enabledState;
    public final Object chatState;
    public final Object sendingState;
    public final Object confirmState;
    public final Object draftState;
    public final Object uriState;

    public SendDraftAction(MutableState enabledState, ConversationViewModel chatState, MutableState sendingState, MutableState confirmState, MutableState draftState, MutableState uriState) {
        this.kind = 0;
        this.enabledState = enabledState;
        this.chatState = chatState;
        this.sendingState = sendingState;
        this.confirmState = confirmState;
        this.draftState = draftState;
        this.uriState = uriState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                MutableState enabled = (MutableState) this.enabledState;
                ConversationViewModel chat = (ConversationViewModel) this.chatState;
                MutableState sending = (MutableState) this.sendingState;
                MutableState confirm = (MutableState) this.confirmState;
                MutableState draft = (MutableState) this.draftState;
                MutableState uri = (MutableState) this.uriState;
                // The first argument must be a non-null Long and the second a non-null Boolean;
                // anything else fails on the cast or on unboxing.
                long pressDuration = (Long) object;
                if ((Boolean) object2) {
                    // The checks run in order, so the duration matters only when enabled and
                    // confirm are both false. Enabled true always completes with false as the last
                    // argument, whatever the duration.
                    if ((Boolean) enabled.getValue()) {
                        CameraLauncher.completePress(chat, enabled, sending, confirm, draft, uri, false);
                    } else if ((Boolean) confirm.getValue()) {
                        CameraLauncher.setFlag(sending, false);
                        Boolean off = Boolean.FALSE;
                        confirm.setValue(off);
                        enabled.setValue(off);
                    } else if (pressDuration < 220L) {
                        // A release shorter than 220 ms counts as a tap.
                        CameraLauncher.setFlag(sending, false);
                    } else {
                        // Example: with enabled and confirm both false, a duration of 150 only
                        // clears sending, while 400 reaches this call with true.
                        CameraLauncher.completePress(chat, enabled, sending, confirm, draft, uri, true);
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
