/*
 * Draws settings content chosen by mode. Modes 0, 1 and any value other than 0 to 3 draw a button
 * through f3_2.i, with a remembered DismissDialogAction as its click action and a
 * SettingsComposables slot as its content. Modes 2 and 3 pass a flag read from the state and a
 * remembered ProfileFieldFunction, bound to a view model method, to
 * androidx.compose.material3.a_2.a. Every branch runs the same skip check, and every remembered
 * object is rebuilt only when composer.h reports a different view model or composer.P() returns
 * l_2.a.
 */
package app.settings;

import app.settings.actions.ProfileFieldFunction;
import app.ui.f3_2;
import f1.l_2;
import f1.p_2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsRowContent implements Function2 {
    public final int mode;
    public final SettingsViewModel viewModel;
    /**
     * In modes 0, 1 and default this is the dialog flag that DismissDialogAction sets to false; in
     * modes 2 and 3 its value is cast to SettingsUiState, so the caller must pass state holding
     * that type or the cast throws.
     */
    public final MutableState visibleState;

    public SettingsRowContent(SettingsViewModel settingsViewModel, MutableState mutableState, int i) {
        this.mode = i;
        this.viewModel = settingsViewModel;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Function0 noMutualContacts;
        p_2 composer = (p_2) obj;
        switch (this.mode) {
            case 0:
                // With obj2 = 6, 6 & 3 = 2, so if composer.G() is true, composer.U() runs and
                // nothing is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    // Each branch brackets its remember step between composer.a0, called with a
                    // key of its own, and composer.q(false); keep the two calls paired.
                    composer.a0(-445487335);
                    SettingsViewModel settingsViewModel = this.viewModel;
                    boolean changed = composer.h(settingsViewModel);
                    MutableState mutableState = this.visibleState;
                    Object remembered = composer.P();
                    // The stored action is reused unless composer.h flags a different view model
                    // or the slot holds l_2.a; a new one is then stored with composer.k0, so
                    // recomposing with the same view model keeps one action instance.
                    if (changed || remembered == l_2.a) {
                        remembered = new DismissDialogAction(settingsViewModel, mutableState, 0);
                        composer.k0(remembered);
                    }
                    noMutualContacts = (Function0) remembered;
                    composer.q(false);
                    // contentSlot42 is paired here with mode 0, which logs out with true.
                    f3_2.i(noMutualContacts, null, false, null, null, null, SettingsComposables.contentSlot42, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 1:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    composer.a0(-445466036);
                    SettingsViewModel settingsViewModel2 = this.viewModel;
                    boolean changed2 = composer.h(settingsViewModel2);
                    MutableState mutableState2 = this.visibleState;
                    Object remembered2 = composer.P();
                    if (changed2 || remembered2 == l_2.a) {
                        remembered2 = new DismissDialogAction(settingsViewModel2, mutableState2, 1);
                        composer.k0(remembered2);
                    }
                    noMutualContacts = (Function0) remembered2;
                    composer.q(false);
                    f3_2.i(noMutualContacts, null, false, null, null, null, SettingsComposables.contentSlot46, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 2:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    // The flag is read on every invocation, but the remembered function depends
                    // only on the view model, so a flag change alone does not rebuild it.
                    boolean pushEnabled = ((SettingsUiState) this.visibleState.getValue()).getPushEnabled();
                    SettingsViewModel settingsViewModel3 = this.viewModel;
                    composer.a0(1877245653);
                    boolean changed3 = composer.h(settingsViewModel3);
                    Object remembered3 = composer.P();
                    if (changed3 || remembered3 == l_2.a) {
                        // The descriptor (Z)V names a method taking one boolean and returning
                        // void, which matches the Function1 cast passed on below.
                        remembered3 = new ProfileFieldFunction(1, settingsViewModel3, SettingsViewModel.class, "togglePush", "togglePush(Z)V", 0, 13);
                        composer.k0(remembered3);
                    }
                    composer.q(false);
                    androidx.compose.material3.a_2.a(pushEnabled, (Function1) remembered3, null, false, null, composer, 0);
                }
                return Unit.INSTANCE;
            case 3:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    boolean soundsEnabled = ((SettingsUiState) this.visibleState.getValue()).getSoundsEnabled();
                    SettingsViewModel settingsViewModel4 = this.viewModel;
                    composer.a0(1877259099);
                    boolean changed4 = composer.h(settingsViewModel4);
                    Object remembered4 = composer.P();
                    if (changed4 || remembered4 == l_2.a) {
                        // Same pattern as mode 2, but bound to setSoundsEnabled with trailing
                        // argument 14 instead of 13.
                        remembered4 = new ProfileFieldFunction(1, settingsViewModel4, SettingsViewModel.class, "setSoundsEnabled", "setSoundsEnabled(Z)V", 0, 14);
                        composer.k0(remembered4);
                    }
                    composer.q(false);
                    androidx.compose.material3.a_2.a(soundsEnabled, (Function1) remembered4, null, false, null, composer, 0);
                }
                return Unit.INSTANCE;
            // Catches every mode other than 0 to 3; SettingsComposables pairs contentSlot38 with
            // DismissDialogAction mode 2.
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    composer.a0(-445509193);
                    SettingsViewModel settingsViewModel5 = this.viewModel;
                    boolean changed5 = composer.h(settingsViewModel5);
                    MutableState mutableState3 = this.visibleState;
                    Object remembered5 = composer.P();
                    if (changed5 || remembered5 == l_2.a) {
                        remembered5 = new DismissDialogAction(settingsViewModel5, mutableState3, 2);
                        composer.k0(remembered5);
                    }
                    noMutualContacts = (Function0) remembered5;
                    composer.q(false);
                    f3_2.i(noMutualContacts, null, false, null, null, null, SettingsComposables.contentSlot38, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
