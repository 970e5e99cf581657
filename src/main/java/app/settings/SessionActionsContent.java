/*
 * Draws one TextButton for the privacy settings screen, chosen by kind. Kind 0 calls revokeOthers,
 * kind 1 turns the view model's loading flag off through ToggleAction kind 2, and any other kind
 * calls declineQr. Each branch keeps its click callback in a composer slot, so the same instance
 * is reused while the view model stays the same.
 */
package app.settings;

import app.settings.actions.LoginActionDispatcher;
import app.ui.ButtonKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionAdapter;
import runtime.Composer;
import runtime.ComposerCompanion;

public final class SessionActionsContent implements Function2 {
    public final int kind;
    public final PrivacySettingsViewModel $store;

    public SessionActionsContent(PrivacySettingsViewModel privacySettingsViewModel, int i) {
        this.kind = i;
        this.$store = privacySettingsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iIntValue = ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Drawing is skipped only when the low two bits of the int equal 2 and
                // composer.isSkipping() is true; for example, 6 (6 & 3 = 2) may skip, while 1 or 3
                // always draws.
                if ((iIntValue & 3) != 2 || !composer.isSkipping()) {
                    composer.startGroup(1230068978);
                    boolean zChanged = composer.changed(this.$store);
                    Object objNextSlot = composer.nextSlot();
                    // A new callback is created and recorded only when the store differs from the
                    // one seen last time or the slot is still empty; otherwise the callback
                    // already in the slot is reused.
                    if (zChanged || objNextSlot == ComposerCompanion.empty) {
                        objNextSlot = new LoginActionDispatcher(0, this.$store, PrivacySettingsViewModel.class, "revokeOthers", "revokeOthers()V", 0, 7);
                        composer.recordValue(objNextSlot);
                    }
                    FunctionAdapter functionAdapter = (FunctionAdapter) objNextSlot;
                    // The group is closed before TextButton runs, so it covers only the callback
                    // lookup and not the button.
                    composer.endGroup(false);
                    ButtonKt.TextButton((Function0) functionAdapter, null, false, null, null, null, AccountRemote.revokeOthersLabel, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((iIntValue & 3) != 2 || !composer2.isSkipping()) {
                    composer2.startGroup(1230074495);
                    boolean zChanged2 = composer2.changed(this.$store);
                    Object objNextSlot2 = composer2.nextSlot();
                    if (zChanged2 || objNextSlot2 == ComposerCompanion.empty) {
                        // ToggleAction kind 2 falls into its default case, which calls
                        // setLoading(false).
                        objNextSlot2 = new ToggleAction(this.$store, 2);
                        composer2.recordValue(objNextSlot2);
                    }
                    Function0 function0 = (Function0) objNextSlot2;
                    composer2.endGroup(false);
                    ButtonKt.TextButton(function0, null, false, null, null, null, AccountRemote.toggleLabel, composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            default:
                Composer composer3 = (Composer) obj;
                if ((iIntValue & 3) != 2 || !composer3.isSkipping()) {
                    composer3.startGroup(1230135343);
                    boolean zChanged3 = composer3.changed(this.$store);
                    Object objNextSlot3 = composer3.nextSlot();
                    if (zChanged3 || objNextSlot3 == ComposerCompanion.empty) {
                        // Same slot pattern as the first branch, under its own group key, with
                        // declineQr named as the target.
                        objNextSlot3 = new LoginActionDispatcher(0, this.$store, PrivacySettingsViewModel.class, "declineQr", "declineQr()V", 0, 10);
                        composer3.recordValue(objNextSlot3);
                    }
                    FunctionAdapter functionAdapter3 = (FunctionAdapter) objNextSlot3;
                    composer3.endGroup(false);
                    ButtonKt.TextButton((Function0) functionAdapter3, null, false, null, null, null, AccountRemote.declineQrLabel, composer3, 805306368, 510);
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
