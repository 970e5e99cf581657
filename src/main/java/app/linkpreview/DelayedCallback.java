/*
 * Recomposition callback that redraws AppHelpers.PlayPauseButton with the captured time, action
 * and flag, taking the Composer from its first argument.
 */
package app.linkpreview;

import runtime.Composer;

import sa.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DelayedCallback implements Function2 {
    public final Function0 action;
    public final boolean flag;
    public final int flags;
    public final long timeMs;

    public DelayedCallback(int flags, long timeMs, Function0 action, boolean flag) {
        this.flag = flag;
        this.timeMs = timeMs;
        this.action = action;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The argument order differs from the constructor's: flags, with the lowest bit set
        // through f1.d_2.b0, come first, and the composer sits between timeMs and action.
        AppHelpers.PlayPauseButton(f1.d_2.b0(this.flags | 1), this.timeMs, composer, this.action, this.flag);
        return Unit.INSTANCE;
    }
}
