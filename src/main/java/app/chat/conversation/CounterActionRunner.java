/*
 * Replays ShimmerPlaceholder with a stored count, a constant flags word and the Composer given to
 * invoke.
 */
package app.chat.conversation;

import sa.AppHelpers;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class CounterActionRunner implements Function2 {
    public final int count;

    public CounterActionRunner(int count, int unused) {
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Flags are built from 1 alone because the constructor's second int is discarded. This
        // callee takes flags before the Composer.
        int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
        AppHelpers.ShimmerPlaceholder(this.count, updateChangedFlags, composer);
        return Unit.INSTANCE;
    }
}
