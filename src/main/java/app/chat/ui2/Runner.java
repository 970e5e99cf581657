/*
 * Wraps a Function0 so that invoking it runs the wrapped action once and returns Unit.INSTANCE,
 * discarding the action's own result. kind comes from the constructor's first argument, but every
 * branch does the same thing.
 */
package app.chat.ui2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class Runner implements Function0 {
    public final int kind;
    public final Function0 action;

    public Runner(int direct, Function0 action) {
        this.kind = direct;
        this.action = action;
    }

    public final Object invoke() {
        // Any kind, including negatives and values above 9, runs the action exactly once. An
        // exception thrown by the action propagates, and Unit is not returned.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            case 3:
                this.action.invoke();
                break;
            case 4:
                this.action.invoke();
                break;
            case 5:
                this.action.invoke();
                break;
            case 6:
                this.action.invoke();
                break;
            case 7:
                this.action.invoke();
                break;
            case 8:
                this.action.invoke();
                break;
            case 9:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
