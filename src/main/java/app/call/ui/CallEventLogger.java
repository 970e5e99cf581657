/*
 * No-argument callback bound to a CallViewModel that sends a fixed status string to the view
 * model's callManager, choosing which call to make by the stored selector.
 */
package app.call.ui;

import app.call.CallViewModel;
import kotlin.Unit;

public final class CallEventLogger implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final CallViewModel $vm;

    public CallEventLogger(CallViewModel callViewModel, int i) {
        this.$r8$classId = i;
        this.$vm = callViewModel;
    }

    @Override
    public final Object invoke() {
        // Selector 0 logs the "ended" event; every other value reports the "declined" status
        // instead.
        switch (this.$r8$classId) {
            case 0:
                this.$vm.callManager.logEvent("ended");
                return Unit.INSTANCE;
            default:
                CallViewModel callViewModel = this.$vm;
                callViewModel.getClass();
                callViewModel.callManager.reportStatus("declined");
                return Unit.INSTANCE;
        }
    }
}
