/*
 * Captures a message, an optional chat id, a message id and three callbacks, and forwards them
 * with the composer argument to MessageCards.CardContent on every invocation. The changed argument
 * is never read, and the flags passed are always f1.d_2.b0(9).
 */
package app.chat4;

import app.cards.MessageCards;

import kotlin.Unit;

public final class ComposeRenderAction implements kotlin.jvm.functions.Function2 {
    public final ChatMessage state;
    public final Long chatId;
    public final long messageId;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function3 listState;

    public ComposeRenderAction(ChatMessage state, Long chatId, long messageId, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onConfirm,
                               kotlin.jvm.functions.Function3 listState,  int ignored) {
        this.state = state;
        this.chatId = chatId;
        this.messageId = messageId;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        f1.p_2 composer = (f1.p_2) composerArg;
        // There is no changed-flags test here, so CardContent is called on every invocation. The
        // argument order matches the constructor's.
        MessageCards.CardContent(state, chatId,
                messageId, onSelect, onConfirm, listState, composer, f1.d_2.b0(9));
        return Unit.INSTANCE;
    }
}
