package app.settings;

import androidx.compose.runtime.MutableState;
import jj.y0;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 and the default both hide the dialog but pass opposite values to setLoading. Mode 1 hides
 * it and may start account deletion.
 */
public final class DismissDialogAction implements Function0 {
    public final int mode;
    public final SettingsViewModel viewModel;
    public final MutableState visibleState;

    public DismissDialogAction(SettingsViewModel settingsViewModel, MutableState mutableState, int i) {
        this.mode = i;
        this.viewModel = settingsViewModel;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.visibleState.setValue(Boolean.FALSE);
                this.viewModel.setLoading(true);
                return Unit.a;
            case 1:
                this.visibleState.setValue(Boolean.FALSE);
                SettingsViewModel settingsViewModel = this.viewModel;
                y0 mutableStateFlow = settingsViewModel.uiState;
                SettingsUiState settingsUiState = (SettingsUiState) mutableStateFlow.getValue();
                // Nothing starts unless canDeleteAccount() holds and deletingAccount is false in
                // the snapshot read here.
                if (settingsUiState.canDeleteAccount() && !settingsUiState.deletingAccount) {
                    Object value;
                    // The loop re-reads the value and retries until compareAndSet succeeds, so a
                    // change made by another writer in between is not overwritten.
                    do {
                        value = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(value, SettingsUiState.copy((SettingsUiState) value, null, null, null, null, null, null, null, null, null, null, false, false, false, false, false, null, false, false, false, null, null, null, false, null, null, null, false, false, null, null, true, 2147450879)));
                    // ProfileSaveLambda receives the snapshot read before the update, not the
                    // copied state.
                    gj.b0_2.u(androidx.lifecycle.t0_2.j(settingsViewModel), null, null, new ProfileSaveLambda(settingsUiState, settingsViewModel, null), 3);
                }
                return Unit.a;
            default:
                SettingsViewModel settingsViewModel2 = this.viewModel;
                Boolean value2 = Boolean.FALSE;
                this.visibleState.setValue(value2);
                settingsViewModel2.setLoading(false);
                return Unit.a;
        }
    }
}
