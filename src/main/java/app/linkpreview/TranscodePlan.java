/*
 * Result of planning a transcode, holding a list of steps, an output hint and the
 * droppedIncompatible count, compared by value.
 */
package app.linkpreview;

import java.util.ArrayList;

public final class TranscodePlan {
    public final int droppedIncompatible;
    public final ArrayList steps;
    public final int outputHint;

    /**
     * The list is stored by reference, so later changes to it also change this plan's equals,
     * hashCode and toString.
     */
    public TranscodePlan(ArrayList steps, int outputHint, int droppedIncompatible) {
        this.outputHint = outputHint;
        this.steps = steps;
        this.droppedIncompatible = droppedIncompatible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TranscodePlan) {
                TranscodePlan transcodePlan = (TranscodePlan) obj;
                if (this.outputHint == transcodePlan.outputHint) {
                    // ArrayList.equals compares elements in order with their own equals, so two
                    // plans with equal elements in the same order are equal even when the lists
                    // are different objects.
                    if (this.steps.equals(transcodePlan.steps)) {
                        if (this.droppedIncompatible == transcodePlan.droppedIncompatible) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, empty steps (hash 1), outputHint 2 and droppedIncompatible 0 give (1 + 62)
        // * 31 + 0 = 1953.
        return ((this.steps.hashCode() + (this.outputHint * 31)) * 31) + this.droppedIncompatible;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("Plan(outputHint=");
        sb2.append(this.outputHint);
        sb2.append(", steps=");
        sb2.append(this.steps);
        sb2.append(", droppedIncompatible=");
        sb2.append(this.droppedIncompatible);
        sb2.append(")");
        return sb2.toString();
    }
}
