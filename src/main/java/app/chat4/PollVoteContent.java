/*
 * Forwards a message, its poll, the chat and message ids and the vote and dismiss callbacks to
 * MessageCards.PollCard on every invocation. The composer argument is passed along, and the
 * changed argument is not read.
 */
package app.chat4;

import com.mirafen.data.remote.dto.PollCardDto;

import app.cards.MessageCards;

import kotlin.Unit;

public final class PollVoteContent implements kotlin.jvm.functions.Function2 {
    public final ChatMessage state;
    public final PollCardDto poll;
    public final Long chatId;
    public final long messageId;
    public final kotlin.jvm.functions.Function1 onVote;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int changed;

    public PollVoteContent(ChatMessage state, PollCardDto poll,
                           Long chatId, long messageId, kotlin.jvm.functions.Function1 onVote, kotlin.jvm.functions.Function0 onDismiss,
                           int changed) {
        this.state = state;
        this.poll = poll;
        this.chatId = chatId;
        this.messageId = messageId;
        this.onVote = onVote;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        f1.p_2 composer = (f1.p_2) composerArg;
        MessageCards.PollCard(state, poll, chatId, messageId, onVote, onDismiss,
                        composer, f1.d_2.b0(changed | 1));
        return Unit.INSTANCE;
    }
}
