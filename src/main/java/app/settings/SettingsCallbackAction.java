/*
 * No-argument callback that clears a bot confirmation on BotsViewModel by passing null: kinds 0
 * and 2 clear the token target, and any other kind clears the delete target.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SettingsCallbackAction implements Function0 {
    public final int kind;
    public final BotsViewModel this$0;

    public SettingsCallbackAction(BotsViewModel botsViewModel, int i) {
        this.kind = i;
        this.this$0 = botsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            // SettingsButtonsContent creates this with kind 2 for its token cancel button.
            case 2:
                this.this$0.setConfirmToken(null);
                break;
            default:
                this.this$0.setConfirmDelete(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
