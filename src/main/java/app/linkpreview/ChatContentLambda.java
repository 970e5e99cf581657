/*
 * Recomposition callback that calls EmojiPickerKt.showPicker again with the ten values captured at
 * construction, the Composer it receives and two int flag words. It keeps no state of its own and
 * returns Unit.
 */
package app.linkpreview;

import java.util.List;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatContentLambda implements Function2 {
    public final List attachments;
    /**
     * Passed to f1.d_2.b0 with its lowest bit set before the call, whereas defaultBits goes
     * through unchanged.
     */
    public final int changedBits;
    public final int defaultBits;
    public final Function0 inputConfig;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final List items;
    public final androidx.compose.ui.Modifier modifier;
    public final Function1 onDismiss;
    public final Function1 onSend;
    public final Function1 onSelect;
    public final List selected;

    public ChatContentLambda(Function1 onDismiss, Function0 inputConfig, androidx.compose.ui.Modifier modifier, List attachments, boolean isEnabled, boolean isVisible, List items, List selected, Function1 onSelect, Function1 onSend, int changedBits, int defaultBits) {
        this.onDismiss = onDismiss;
        this.inputConfig = inputConfig;
        this.modifier = modifier;
        this.attachments = attachments;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.items = items;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onSend = onSend;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override // Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int ro = f1.d_2.b0(this.changedBits | 1);
        // Arguments go in constructor order with the composer inserted before the two ints, so a
        // change to showPicker's parameter list must be matched here and in the constructor.
        EmojiPickerKt.showPicker(this.onDismiss, this.inputConfig, this.modifier, this.attachments, this.isEnabled, this.isVisible, this.items, this.selected, this.onSelect, this.onSend, composer, ro, this.defaultBits);
        return Unit.INSTANCE;
    }
}
