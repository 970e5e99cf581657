/*
 * Reads or updates app-lock state held in an AppLockStore, with kind choosing the action. Kind 0
 * turns lockEnabled on when the store reports it is configured and returns Unit. Any other kind
 * returns the stored biometric preference.
 */
package app.chat.ui2;

import app.emoji.sync.AppLockStore;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

public final class BiometricGetter implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AppLockStore settings;

    public BiometricGetter(AppLockStore settings, int i) {
        this.kind = i;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {

        switch (this.kind) {

            default:

                // Returns a Boolean rather than Unit, defaulting to true when the key has never
                // been written.
                return this.settings.prefs.getBoolean("biometric", true);

            case 0:

                AppLockStore settings = this.settings;

                // When isConfigured() is false, nothing changes and Unit is still returned.
                if (settings.isConfigured()) {

                    MutableStateFlow lockEnabled = settings.lockEnabled;

                    Boolean valueOf = Boolean.TRUE;

                    lockEnabled.getClass();

                    lockEnabled.setValue(valueOf);
                }
                break;
        }

        return Unit.INSTANCE;
    }
}
