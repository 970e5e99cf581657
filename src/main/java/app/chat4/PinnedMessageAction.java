/*
 * Passes the pinned message's id, as returned by getId(), to the stored one-argument callback.
 * Both kind values run identical code.
 */
package app.chat4;

import com.mirafen.data.remote.dto.PinnedMessageDto;

import kotlin.Unit;

public final class PinnedMessageAction implements kotlin.jvm.functions.Function0 {
    public final PinnedMessageDto pinnedMessage;
    public final kotlin.jvm.functions.Function1 callback;
    public final int kind;

    public PinnedMessageAction(kotlin.jvm.functions.Function1 callback,  PinnedMessageDto pinnedMessage, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.pinnedMessage = pinnedMessage;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The Long is passed through unchanged, so a null id reaches the callback as null.
                Long l2 = this.pinnedMessage.getId();
                callback.invoke(l2);
                return Unit.INSTANCE;
            }
            default: {
                Long l2 = this.pinnedMessage.getId();
                callback.invoke(l2);
                return Unit.INSTANCE;
            }
        }
    }
}
