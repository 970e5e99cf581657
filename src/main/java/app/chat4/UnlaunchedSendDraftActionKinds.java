package app.chat4;

import java.util.List;

import app.chat5.ChatScreens;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import runtime.Composer;

/*
 * Kind 1 of SendDraftAction (the restart of ChatScreens.sendMessage, a composable lost with its
 * class), moved out of SendDraftAction.java with its text unchanged: nothing in this app builds it,
 * and ChatScreens holds no sendMessage, so this file stays out of the build
 * (build/excluded-sources.txt).
 */
final class UnlaunchedSendDraftActionKinds {
    /**
     * Kind 1 reuses the fields: title goes in enabledState, id in sendingState, items in
     * confirmState, onSelect in draftState, onDismiss in uriState and onConfirm in chatState.
     */
    public SendDraftAction(String title, Long id, List items, Function1 onSelect, Function1 onDismiss, Function0 onConfirm, int bits) {
        this.kind = 1;
        this.enabledState = title;
        this.sendingState = id;
        this.confirmState = items;
        this.draftState = onSelect;
        this.uriState = onDismiss;
        this.chatState = onConfirm;
    }

    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            default:
                ChatScreens.sendMessage((String) this.enabledState, (Long) this.sendingState, (List) this.confirmState, (Function1) this.draftState, (Function1) this.uriState, (Function0) this.chatState, (Composer) object, f1.d_2.b0(1));
                return Unit.INSTANCE;
        }
    }
}
