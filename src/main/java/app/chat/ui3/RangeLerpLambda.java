/*
 * Moves three float states together along their own start-to-end ranges by the fraction given as
 * the first argument. Each result is written through l on stateA, stateB and stateC.
 */
package app.chat.ui3;

import f1.z0;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RangeLerpLambda implements Function2<Object, Object, Unit> {
    public final float startA;
    public final float endA;
    public final float startB;
    public final float endB;
    public final float startC;
    public final float endC;
    public final z0 stateA;
    public final z0 stateB;
    public final z0 stateC;

    public RangeLerpLambda(float startA, float endA, float startB, float endB, float startC, float endC, z0 stateA, z0 stateB, z0 stateC) {
        this.startA = startA;
        this.endA = endA;
        this.startB = startB;
        this.endB = endB;
        this.startC = startC;
        this.endC = endC;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public final Unit invoke(Object current, Object target) {
        // The second argument is only unboxed, so it must be a non-null Float, but it does not
        // affect any output.
        float current2 = (Float) ((Float) current).floatValue();
        ((Float) target).floatValue();
        // Linear mix: with startA 0, endA 10 and a fraction of 0.25, stateA gets 2.5. Fractions
        // outside 0 to 1 give values past the ends.
        this.stateA.l(this.startA + (this.endA - this.startA) * current2);
        this.stateB.l(this.startB + (this.endB - this.startB) * current2);
        this.stateC.l(this.startC + (this.endC - this.startC) * current2);
        return Unit.INSTANCE;
    }
}
