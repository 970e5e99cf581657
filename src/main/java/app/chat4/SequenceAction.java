/*
 * Runs first and then second, and returns Unit. Every kind, including any value outside 0 to 12
 * that falls to the default branch, makes the same two calls in the same order. Kind therefore
 * never changes the behaviour.
 */
package app.chat4;

import kotlin.Unit;

public final class SequenceAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;

    /**
     * Nulls are stored as given. A null function fails with NullPointerException only when invoke
     * reaches it, not at construction.
     */
    public SequenceAction(kotlin.jvm.functions.Function0 first, kotlin.jvm.functions.Function0 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // If first throws, second is not run and the exception propagates.
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 7: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 8: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 9: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 10: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 11: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            case 12: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
            default: {
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
