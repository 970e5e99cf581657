/*
 * A no-argument callback that writes a fixed visibility string into a ChatViewModel each time it
 * runs.
 */
package app.chat6;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 passes "public" to setVisibility, and any other mode passes "private".
 */
public final class PrivacyToggleAction implements Function0 {
    public final int mode;
    public final ChatViewModel $viewModel;

    /**
     * Nothing is reset between calls, so invoking it again sets the same value again.
     */
    public PrivacyToggleAction(ChatViewModel chatViewModel, int i) {
        this.mode = i;
        this.$viewModel = chatViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.$viewModel.setVisibility("public");
                break;
            default:
                this.$viewModel.setVisibility("private");
                break;
        }
        // Unit is returned in both cases, since Function0 requires a return object.
        return Unit.INSTANCE;
    }
}
