/*
 * Reruns AppHelpers.SkeletonList with three stored ints and the Composer passed to invoke.
 */
package app.chat.conversation;

import sa.AppHelpers;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class IndexActionRunner implements Function2 {
    public final int first;
    public final int second;
    public final int third;

    public IndexActionRunner(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Of the three ints, second is the flags word with bit 0 set, first leads the call and
        // third trails it unchanged. For example, (5, 2, 0) calls SkeletonList(5, composer,
        // updateChangedFlags(3), 0).
        int updateChangedFlags = ComposerUtils.updateChangedFlags(this.second | 1);
        AppHelpers.SkeletonList(this.first, composer, updateChangedFlags, this.third);
        return Unit.INSTANCE;
    }
}
