/*
 * A no-argument callback that SettingsRowContent creates with modes 0, 1 and 2 and keeps across
 * recompositions; every branch of invoke first writes false to the shared visibility state, then
 * acts on the view model and returns Unit.
 */
package app.settings;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 and the default both hide the dialog and log out, of every device (0) or of this one. Mode 1 hides
 * it and may start account deletion.
 */
public final class DismissDialogAction implements Function0 {
    /**
     * Read on every invoke, so one instance always takes the same branch.
     */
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
                this.viewModel.logout(true);
                return Unit.INSTANCE;
            case 1:
                this.visibleState.setValue(Boolean.FALSE);
                SettingsViewModel settingsViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow = settingsViewModel.getUiState();
                SettingsUiState settingsUiState = (SettingsUiState) mutableStateFlow.getValue();
                // Both checks use the snapshot read just above; if deletion is not allowed or is
                // already marked as running, the call only closes the dialog.
                if (settingsUiState.getCanDeleteAccount() && !settingsUiState.getDeletingAccount()) {
                    Object value;
                    // Loops until compareAndSet wins, so deleting() is applied to the current
                    // state even if another writer changed the flow between the read and the
                    // write.
                    do {
                        value = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(value, ((SettingsUiState) value).deleting()));
                    // ProfileSaveLambda gets the earlier snapshot, not the value just written,
                    // plus the view model whose scope is handed to gj.b0_2.u.
                    gj.b0_2.u(androidx.lifecycle.ViewModelKt.getViewModelScope(settingsViewModel), null, null, new ProfileSaveLambda(settingsUiState, settingsViewModel), 3);
                }
                return Unit.INSTANCE;
            default:
                SettingsViewModel settingsViewModel2 = this.viewModel;
                Boolean value2 = Boolean.FALSE;
                this.visibleState.setValue(value2);
                settingsViewModel2.logout(false);
                return Unit.INSTANCE;
        }
    }
}
