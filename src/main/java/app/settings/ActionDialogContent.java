/*
 * Two-argument callback, taking a Composer and an int, that renders a DeviceSessionScreens view
 * for the captured privacy state and view model: kind 0 shows the device sessions, and any other
 * kind shows the blocked users.
 */
package app.settings;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ActionDialogContent implements Function2 {
    public final int kind;
    public final PrivacyUiState $ui;
    public final PrivacySettingsViewModel $store;

    public ActionDialogContent(PrivacyUiState privacyUiState, PrivacySettingsViewModel privacySettingsViewModel, int i, int i2) {
        // kind comes from the last constructor argument, i2.
        this.kind = i2;
        this.$ui = privacyUiState;
        this.$store = privacySettingsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iIntValue = ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Both branches get their flags from ComposerUtils.updateChangedFlags(1), the same
                // value in each.
                int iUpdateChangedFlags = ComposerUtils.updateChangedFlags(1);
                DeviceSessionScreens.showDeviceSessions(this.$ui, this.$store, (Composer) obj, iUpdateChangedFlags);
                break;
            default:
                int iUpdateChangedFlags2 = ComposerUtils.updateChangedFlags(1);
                DeviceSessionScreens.showBlockedUsers(this.$ui, this.$store, (Composer) obj, iUpdateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
