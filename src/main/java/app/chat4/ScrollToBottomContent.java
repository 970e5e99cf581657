/*
 * Passes a chat message, its id, two callbacks and a label unchanged to
 * AttachmentHelper.MessageItem, as a composable body. The fields are copied to locals first and
 * passed in the order chat, chatId, onOpen, label, onDismiss.
 */
package app.chat4;

import app.chat.message.AttachmentHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.ComposerUtils;

// Класс-обертка для лямбда-выражения, вызывающего AttachmentHelper.MessageItem.
public final class ScrollToBottomContent implements Function2 {
    public final ChatMessage chat;
    public final long chatId;
    public final Function0 onOpen;
    public final String label;
    public final Function0 onDismiss;

    /**
     * The trailing int is not stored.
     */
    public ScrollToBottomContent(ChatMessage chat, long chatId, Function0 onOpen,
                          String label, Function0 onDismiss, int unused) {
        this.chat = chat;
        this.chatId = chatId;
        this.onOpen = onOpen;
        this.label = label;
        this.onDismiss = onDismiss;
    }

    public final Object invoke(Object composer, Object changed) {
        runtime.Composer composer1 = (runtime.Composer) composer;
        ((Integer) changed).intValue();

        Function0 localOnDismiss = this.onDismiss;
        String localLabel = this.label;
        Function0 localOnOpen = this.onOpen;
        long localChatId = this.chatId;
        ChatMessage localChat = this.chat;

        // The flags come from the constant 9. The incoming changed value is only cast to Integer
        // and is not forwarded.
        int changedInt = ComposerUtils.updateChangedFlags(9);

        AttachmentHelper.MessageItem(localChat, localChatId, localOnOpen, localLabel, localOnDismiss, composer1, changedInt);
        return Unit.INSTANCE;
    }
}
