/*
 * Runs a stored action with a fixed boolean. In mode 0 it passes the flag to a Function1 target.
 * In any other mode it treats the target as a LocalEncryptedStore and calls clearBioKey when the
 * flag is false or wrapUnderBio when it is true.
 */
package app.chat4;

import app.media.LocalEncryptedStore;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SyncedAction implements Function0 {
    public final int mode;
    public final Object target;
    public final boolean flag;

    public SyncedAction(int mode, Object target, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((Function1) this.target).invoke(this.flag);
                break;
            default:
                LocalEncryptedStore store = (LocalEncryptedStore) this.target;
                boolean enable = this.flag;
                // Holding the store's monitor keeps this call from overlapping other code that
                // synchronizes on the same store instance.
                synchronized (store) {
                    if (!enable) {
                        store.clearBioKey();
                    } else {
                        store.wrapUnderBio();
                    }
                }
        }
        return Unit.INSTANCE;
    }
}
