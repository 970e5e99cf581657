/*
 * A two-argument action that passes its stored text, secondary text and Function0 to one of two
 * functions chosen by variant. Variant 0 calls Constraints.e and any other value calls
 * CameraLauncher.m. Both paths cast obj to p_2 and require obj2 to be a non-null Integer.
 */
package app.ui3;

import b8.CameraLauncher;

import f1.p_2;

import h2.Constraints;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ParameterizedAction implements Function2 {
    public final int variant;
    public final Function0 action;
    public final String text;
    public final String secondaryText;

    /**
     * Only the last int sets the variant. The strings and the action are kept as given, with no
     * null check.
     */
    public ParameterizedAction(String str, String str2, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.text = str;
        this.secondaryText = str2;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                p_2 composer = (p_2) obj;
                ((Integer) obj2).getClass();
                Constraints.e(this.text, this.secondaryText, this.action, composer, f1.d_2.b0(1));
                return Unit.INSTANCE;
            // Matches every variant other than 0, not just 1.
            default:
                p_2 composer2 = (p_2) obj;
                ((Integer) obj2).getClass();
                CameraLauncher.m(this.text, this.secondaryText, this.action, composer2, f1.d_2.b0(1));
                return Unit.INSTANCE;
        }
    }
}
