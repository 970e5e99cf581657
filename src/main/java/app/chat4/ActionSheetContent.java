/*
 * Holds a chat message, an id, a label and two callbacks, and passes them to
 * AttachmentHelper.MessageItem with the composer argument and the constant 8 each time it is
 * invoked as a two-argument function. The one exception is the changed-flags case below, where the
 * composer's U() is called instead.
 */
package app.chat4;

import app.chat.message.AttachmentHelper;

import kotlin.Unit;

public final class ActionSheetContent implements kotlin.jvm.functions.Function2 {
    public final ChatMessage state;
    public final long id;
    public final kotlin.jvm.functions.Function0 onAction;
    public final String label;
    public final kotlin.jvm.functions.Function0 onDismiss;

    public ActionSheetContent(ChatMessage state, long id, kotlin.jvm.functions.Function0 onAction, String label, kotlin.jvm.functions.Function0 onDismiss
                              ) {
        this.state = state;
        this.id = id;
        this.onAction = onAction;
        this.label = label;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        f1.p_2 composer = (f1.p_2) composerArg;
        Number tag = ((Number) changedArg);
        // MessageItem is skipped only when the low two bits of the changed flags equal 2 and G()
        // returns true. G() is not even called otherwise, because of short-circuiting. Example:
        // flags 6 give 6 & 3 = 2, so G() decides; flags 1 give 1, so MessageItem always runs.
        if((tag.intValue() & 3) != 2 || !composer.G()) {
            AttachmentHelper.MessageItem(state, id, onAction, label, onDismiss, composer, 8);
            return Unit.INSTANCE;
        } else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
