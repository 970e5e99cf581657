package app.ui3;

import app.chat.ClientUpdateState;
import app.chat.UpdateChecker;
import app.chat.UpdatePolicy;

import jj.y0;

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
        // Variant 0 and any unknown variant both open the update. Only variant 1 reads or writes
        // the state flow.
        switch (this.variant) {
            case 0:
                UpdateChecker.openUpdate(this.viewModel);
                return Unit.a;
            case 1:
                y0 mutableStateFlow = this.viewModel.state;
                // A state of any other kind is read but written back untouched, so the flow's
                // value stays the same.
                ClientUpdateState clientUpdateState = (ClientUpdateState) mutableStateFlow.getValue();
                // Only a soft update state is reset
                if (clientUpdateState.kind == UpdatePolicy.SOFT) {
                    mutableStateFlow.f(null, ClientUpdateState.copy(clientUpdateState, false, null, 127));
                }
                return Unit.a;
            default:
                UpdateChecker.openUpdate(this.viewModel);
                return Unit.a;
        }
    }
}
