/*
 * No-argument callback that sets the picker state on ChatPrefsViewModel: kind 1 opens the picker,
 * while kind 0 and every other kind close it.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SwitchAction implements Function0<Unit> {
    public final int kind;
    public final ChatPrefsViewModel this$0;

    public SwitchAction(ChatPrefsViewModel chatPrefsViewModel, int i) {
        this.kind = i;
        this.this$0 = chatPrefsViewModel;
    }

    @Override
    public final Unit invoke() {
        // Case 0 and the default do the same thing; only kind 1 passes true.
        switch (this.kind) {
            case 0:
                this.this$0.setPickerOpen(false);
                break;
            case 1:
                this.this$0.setPickerOpen(true);
                break;
            default:
                this.this$0.setPickerOpen(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
