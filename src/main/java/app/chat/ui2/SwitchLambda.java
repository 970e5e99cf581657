/*
 * Defers a call to ChatComposables.PinKey until a composer is supplied. The constructor captures a
 * label, two booleans and an action. invoke passes them on with the composer and f1.d_2.b0(1).
 */
package app.chat.ui2;

import app.chat.message.ChatComposables;

import kotlin.Unit;

import f1.p_2;

public final class SwitchLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final boolean first;
    public final boolean second;
    public final kotlin.jvm.functions.Function0 action;
    public final String text;

    /**
     * The int i argument is dropped; only kind is kept.
     */
    public SwitchLambda(String text, boolean first, boolean second, kotlin.jvm.functions.Function0 action, int i, int kind) {
        this.kind = kind;
        this.text = text;
        this.first = first;
        this.second = second;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Both branches make the identical PinKey call, so kind does not change the result.
        // changed is only cast to Integer.
        switch (this.kind) {
            case 0: {
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                int key = f1.d_2.b0(1);
                ChatComposables.PinKey(this.text, this.first, this.second, this.action, composer2, key);
                break;
            }
            default: {
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                int key = f1.d_2.b0(1);
                ChatComposables.PinKey(this.text, this.first, this.second, this.action, composer2, key);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
