/*
 * Puts a fixed message on a Compose ClipboardManager and runs a callback, returning Unit, as a
 * no-argument function. The two constructors differ only in argument order and in the mode they
 * set, and the mode decides which of the two steps comes first.
 */
package app.markdown;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.platform.ClipboardManager;

import androidx.compose.ui.text.AnnotatedString;
import java.util.Collections;

public final class LogInvokeAction implements Function0 {
    // 0 logs before running the callback, 1 runs the callback first
    public final int mode;
    public final Function0 callback;
    public final ClipboardManager sink;
    public final String message;

    /**
     * Builds the message-first form, where the callback may be null because invoke checks it.
     */
    public LogInvokeAction(ClipboardManager sink, String message, Function0 callback) {
        this.mode = 0;
        this.sink = sink;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Empty span and paragraph-style lists make the clipboard entry plain text.
                this.sink.setText(new AnnotatedString(this.message, Collections.emptyList(), Collections.emptyList()));
                Function0 function0 = this.callback;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            // This branch calls the callback without a null check, so the second constructor needs
            // a non-null callback.
            default:
                this.callback.invoke();
                this.sink.setText(new AnnotatedString(this.message, Collections.emptyList(), Collections.emptyList()));
                return Unit.INSTANCE;
        }
    }

    public LogInvokeAction(Function0 callback, ClipboardManager sink, String message) {
        this.mode = 1;
        this.callback = callback;
        this.sink = sink;
        this.message = message;
    }
}
