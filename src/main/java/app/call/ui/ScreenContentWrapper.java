/*
 * Composable lambda that renders CallScreenKt.CallRoute for the captured CallViewModel.
 */
package app.call.ui;

import app.call.CallViewModel;
import kotlin.Unit;

public final class ScreenContentWrapper implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final CallViewModel $vm;

    /**
     * The middle int parameter is discarded; only the last int becomes the selector.
     */
    public ScreenContentWrapper(CallViewModel callViewModel, int i, int i2) {
        this.$r8$classId = i2;
        this.$vm = callViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f1.p_2 composer = (f1.p_2) obj;
        ((Number) obj2).intValue();
        // Both branches make the same call with f1.d_2.b0(1) as flags, so the selector has no
        // effect.
        switch (this.$r8$classId) {
            case 0:
                CallScreenKt.CallRoute(this.$vm, composer, f1.d_2.b0(1));
                return Unit.INSTANCE;
            default:
                CallScreenKt.CallRoute(this.$vm, composer, f1.d_2.b0(1));
                return Unit.INSTANCE;
        }
    }
}
