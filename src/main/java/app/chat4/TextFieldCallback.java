/*
 * Chooses between two composables by caseIndex. Indexes 0 and 1 both call
 * ContentLayouts.ScaledContent with the stored Function2, size and n1.a_2 handler. Any other index
 * calls InfoLabels.LabeledValue with two Strings and size.
 */
package app.chat4;

import kotlin.Unit;
import labels.InfoLabels;
import layout.ContentLayouts;

public final class TextFieldCallback implements kotlin.jvm.functions.Function2 {
    public final int caseIndex;
    public final Object inner;
    public final Object handler;
    public final float size;
    /**
     * Meant for caseIndex 0 or 1. Any other index reaches the default branch, which casts the
     * Function2 to String and throws ClassCastException.
     */
    public TextFieldCallback(kotlin.jvm.functions.Function2 inner, float f, n1.a_2 handler, int i, int caseIndex) {
        this.caseIndex = caseIndex;
        this.inner = inner;
        this.size = f;
        this.handler = handler;
    }

    /**
     * Fixes caseIndex at 2, so the two Strings always reach LabeledValue.
     */
    public TextFieldCallback(String inner, String handler, float f, int i) {
        this.caseIndex = 2;
        this.inner = inner;
        this.handler = handler;
        this.size = f;
    }
    @Override
    public Object invoke(Object composer, Object state) {
        switch (caseIndex) {
            case 0: {
                int changed = f1.d_2.b0(385);
                ContentLayouts.ScaledContent((kotlin.jvm.functions.Function2) inner, size, (n1.a_2) handler, (f1.p_2) composer, changed);
                break;
            }
            case 1: {
                int changed = f1.d_2.b0(385);
                ContentLayouts.ScaledContent((kotlin.jvm.functions.Function2) inner, size, (n1.a_2) handler, (f1.p_2) composer, changed);
                break;
            }
            default: {
                int changed = f1.d_2.b0(385);
                InfoLabels.LabeledValue((String) inner, (String) handler, size, (f1.p_2) composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
