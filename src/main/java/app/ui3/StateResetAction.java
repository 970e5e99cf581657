/*
 * A zero-argument action over an UpdateChecker whose behaviour depends on variant. Variant 0 and
 * every value other than 1 call openUpdate. Variant 1 replaces the state flow's value with a copy
 * whose final field is true, but only while the current kind is SOFT.
 */
package app.ui3;

import app.chat.ClientUpdateState;
import app.chat.UpdateChecker;
import app.chat.UpdatePolicy;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int variant;
    public final UpdateChecker viewModel;

    public StateResetAction(UpdateChecker viewModel, int i) {
        this.variant = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.openUpdate();
                return Unit.INSTANCE;
            case 1:
                MutableStateFlow mutableStateFlow = this.viewModel.state;
                ClientUpdateState clientUpdateState = (ClientUpdateState) mutableStateFlow.getValue();
                // Only a soft update state is reset
                if (clientUpdateState.getKind() == UpdatePolicy.SOFT) {
                    // The copy passes every current field back unchanged except the last argument,
                    // which becomes true. If the kind is not SOFT, the flow is left untouched.
                    mutableStateFlow.setValue(clientUpdateState.copy(clientUpdateState.getKind(), clientUpdateState.getVersion(), clientUpdateState.getNotes(), clientUpdateState.getDownloadUrl(), clientUpdateState.getStoreUrl(), clientUpdateState.getChecking(), clientUpdateState.getLastError(), true));
                }
                return Unit.INSTANCE;
            // Behaves the same as case 0 for any variant other than 0 or 1.
            default:
                this.viewModel.openUpdate();
                return Unit.INSTANCE;
        }
    }
}
