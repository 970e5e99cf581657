/*
 * Wraps a no-argument action as a one-argument callback that checks the argument's type by kind,
 * runs the action and always returns Unit.
 */
package app.linkpreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionAdapter implements Function1 {
    public final int kind;
    public final Function0 action;

    public ActionAdapter(int kind, Function0 function0) {
        this.kind = kind;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 and any kind other than 1 cast the argument to x1.c_2, so null passes but another
        // type throws ClassCastException; kind 1 unboxes a Boolean and throws NullPointerException
        // on null. The argument's value never reaches the action.
        switch (this.kind) {
            case 0:
                x1.c_2 pointer = (x1.c_2) obj;
                this.action.invoke();
                break;
            case 1:
                ((Boolean) obj).booleanValue();
                this.action.invoke();
                break;
            default:
                x1.c_2 it = (x1.c_2) obj;
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
