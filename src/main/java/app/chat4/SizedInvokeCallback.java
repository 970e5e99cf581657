/*
 * Renders ChatComposables.SizedPlaceholder with the stored width, height and duration. Both
 * branches of invoke make the identical call, so caseIndex does not change the output.
 */
package app.chat4;

import app.chat.message.ChatComposables;
import kotlin.Unit;

public final class SizedInvokeCallback implements kotlin.jvm.functions.Function2 {
    public final int caseIndex;
    public final int width;
    public final int height;
    public final long duration;
    public SizedInvokeCallback(int width, int height, int i, long duration, int caseIndex) {
        this.caseIndex = caseIndex;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }
    @Override
    public Object invoke(Object composer, Object state) {
        switch (caseIndex) {
            case 0: {
                int changed = f1.d_2.b0(1);
                // The composer argument must be an f1.p_2, and the value from f1.d_2.b0(1) goes in
                // as the last argument.
                ChatComposables.SizedPlaceholder(width, height, duration, (f1.p_2) composer, changed);
                break;
            }
            default: {
                int changed = f1.d_2.b0(1);
                ChatComposables.SizedPlaceholder(width, height, duration, (f1.p_2) composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
