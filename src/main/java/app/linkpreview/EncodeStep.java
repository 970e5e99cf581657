/*
 * Immutable value holding a step's index, rotation in degrees and presentation-time offset in
 * microseconds, compared field by field.
 */
package app.linkpreview;

public final class EncodeStep {
    public final int index;
    public final long ptsOffsetUs;
    public final int rotateDeg;

    /**
     * The parameter order (offset, index, rotation) differs from the order used in toString and
     * equals, so callers must pass the offset first.
     */
    public EncodeStep(long ptsOffsetUs, int index, int rotateDeg) {
        this.index = index;
        this.rotateDeg = rotateDeg;
        this.ptsOffsetUs = ptsOffsetUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof EncodeStep)) {
                return false;
            }
            EncodeStep encodeStep = (EncodeStep) obj;
            if (this.index != encodeStep.index) {
                return false;
            }
            if (this.rotateDeg != encodeStep.rotateDeg) {
                return false;
            }
            if (this.ptsOffsetUs != encodeStep.ptsOffsetUs) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long pts = this.ptsOffsetUs;
        // The long offset is folded as its high word XOR its low word, as Long.hashCode does, then
        // combined with index and rotation using multipliers of 31.
        return (((this.index * 31) + this.rotateDeg) * 31) + ((int) (pts ^ (pts >>> 32)));
    }

    @Override
    public final String toString() {
        return "Step(index=" + this.index + ", rotateDeg=" + this.rotateDeg + ", ptsOffsetUs=" + this.ptsOffsetUs + ")";
    }
}
