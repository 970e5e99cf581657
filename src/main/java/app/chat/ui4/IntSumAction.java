/*
 * Deferred action that adds two ints captured at construction and hands the boxed sum to onResult
 * each time it is invoked.
 */
package app.chat.ui4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class IntSumAction implements Function0 {
    public final Function1 onResult;
    public final int first;
    public final int second;

    public IntSumAction(int first, int second, Function1 onResult) {
        this.onResult = onResult;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Plain int addition wraps on overflow, so Integer.MAX_VALUE + 1 delivers
        // Integer.MIN_VALUE.
        Integer sum = this.first + this.second;
        this.onResult.invoke(sum);
        return Unit.INSTANCE;
    }
}
