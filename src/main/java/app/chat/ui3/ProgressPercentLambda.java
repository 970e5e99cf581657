/*
 * Turns a progress pair of Long values, current then total, into a whole percentage passed to
 * progressState.l. Modes 0 and 1 run identical code.
 */
package app.chat.ui3;

import a8.b0_2;
import f1.a1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressPercentLambda implements Function2 {
    public final a1_2 progressState;
    public final int mode;

    public ProgressPercentLambda(a1_2 progressState, int mode) {
        this.mode = mode;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(Object current, Object total) {
        switch (this.mode) {
            case 0: {
                long value = (Long) current;
                long maxValue = (Long) total;
                // Current times 100 is divided by total, cast to int and passed through b0_2.C
                // with 0 and 100. Current 50 of total 200 gives 25. A total of 0 or less yields 0
                // without dividing.
                int percent = maxValue > 0L ? b0_2.C((int) ((value * 100) / maxValue), 0, 100) : 0;
                this.progressState.l(percent);
                return Unit.INSTANCE;
            }
            default: {
                long value = (Long) current;
                long maxValue = (Long) total;
                int percent2 = maxValue > 0L ? b0_2.C((int) ((value * 100) / maxValue), 0, 100) : 0;
                this.progressState.l(percent2);
                return Unit.INSTANCE;
            }
        }
    }
}
