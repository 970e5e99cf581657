/*
 * No-argument callback that sets PrivacySettingsViewModel's loading flag: kind 0 sets it to true,
 * and kind 1 and any other kind set it to false.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ToggleAction implements Function0 {
    public final int kind;
    public final PrivacySettingsViewModel this$0;

    public ToggleAction(PrivacySettingsViewModel privacySettingsViewModel, int i) {
        this.kind = i;
        this.this$0 = privacySettingsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.this$0.setLoading(true);
                break;
            case 1:
                this.this$0.setLoading(false);
                break;
            // SessionActionsContent creates this with kind 2, which lands here and clears the
            // flag.
            default:
                this.this$0.setLoading(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
