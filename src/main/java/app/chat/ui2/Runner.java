package app.chat.ui2;

import kotlin.Unit;

import ng.a_2;

/**
 * Wraps a no-argument action. kind is stored, but it does not change what invoke does.
 */
public final class Runner implements a_2 {
    public final int kind;
    public final a_2 action;

    public Runner(int direct, a_2 action) {
        this.kind = direct;
        this.action = action;
    }

    /**
     * Every branch, default included, calls action exactly once and returns Unit, so any int kind
     * is accepted.
     */
    public final Object invoke() {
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
