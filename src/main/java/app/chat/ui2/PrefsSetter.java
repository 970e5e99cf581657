/*
 * Saves a boolean toggle in an AppLockStore and then calls publishSettings. Kind 0 stores the
 * value under biometric and starts a thread that hands it to the store's LocalEncryptedStore. Any
 * other kind stores it under secure_screen.
 */
package app.chat.ui2;

import app.chat4.SyncedAction;
import app.emoji.sync.AppLockStore;
import app.media.LocalEncryptedStore;

import kotlin.Unit;

public final class PrefsSetter implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final AppLockStore settings;

    public PrefsSetter(AppLockStore store, int i) {
        this.kind = i;
        this.settings = store;
    }

    @Override
    public final Object invoke(Object changed) {
        int kind = this.kind;
        // changed must be a non-null Boolean; otherwise the cast or the unboxing throws before
        // anything is written.
        boolean booleanValue = ((Boolean) changed).booleanValue();
        switch (kind) {
            case 0: {
                AppLockStore settings = this.settings;
                settings.prefs.edit().putBoolean("biometric", booleanValue).apply();
                LocalEncryptedStore localEncryptedStore = settings.crypto;
                localEncryptedStore.getClass();
                SyncedAction action = new SyncedAction(1, localEncryptedStore, booleanValue);
                // Starts a non-daemon thread named localenc-bio at once, with default priority and
                // class loader. The method does not wait for it, so publishSettings can run before
                // the encrypted store is updated.
                kotlin.concurrent.ThreadsKt.thread(true, false, null, "localenc-bio", -1, action);
                settings.publishSettings();
                break;
            }
            // Reached for kind 1 and for any value other than 0.
            default: {
                AppLockStore settings = this.settings;
                settings.prefs.edit().putBoolean("secure_screen", booleanValue).apply();
                settings.publishSettings();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
