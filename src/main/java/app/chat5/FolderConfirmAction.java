/*
 * Wraps a folder and two callbacks into a no-argument action. Running it first passes
 * Boolean.FALSE to onDismiss, then passes the stored folder to onConfirm.
 */
package app.chat5;

import com.mirafen.data.remote.dto.ChatFolderDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Passes false to the first callback, then hands the folder to the second.

public final class FolderConfirmAction implements Function0 {

    public final int index;
    public final Function1 onDismiss;
    public final Function1 onConfirm;
    public final ChatFolderDto folder;

    public FolderConfirmAction(Function1 onDismiss, Function1 onConfirm, ChatFolderDto folder, int index) {
        this.index = index;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same two calls, so the index does not alter what runs. The order
        // matters: onConfirm is reached only after onDismiss returns, and if onDismiss throws, the
        // folder is never handed on.
        switch (this.index) {
            case 0:
                this.onDismiss.invoke(Boolean.FALSE);
                this.onConfirm.invoke(this.folder);
                return Unit.INSTANCE;
            default:
                this.onDismiss.invoke(Boolean.FALSE);
                this.onConfirm.invoke(this.folder);
                return Unit.INSTANCE;
        }
    }
}
