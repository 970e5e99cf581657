/*
 * Calls ChatScreens.ChatListItem again with a captured ChatMessage, a long and a boolean, using
 * the Composer passed as its first argument.
 */
package app.chat5;

import app.chat4.ChatMessage;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ExpiryLambda implements Function2 {
    public final ChatMessage channel;
    public final long expiryMillis;
    public final boolean isEnabled;

    public ExpiryLambda(ChatMessage outgoingChannel, long topMessageId, boolean isForum, int changedFlags) {
        this.channel = outgoingChannel;
        this.expiryMillis = topMessageId;
        this.isEnabled = isForum;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The second argument must be an Integer; its value is ignored.
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        // Flags always start from the constant 9; the changedFlags constructor argument is not
        // kept.
        int changed = ComposerUtils.updateChangedFlags(9);
        ChatScreens.ChatListItem(this.channel, this.expiryMillis, this.isEnabled, composer, changed);
        return Unit.INSTANCE;
    }
}
