package f1;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** Adapter for androidx.compose.runtime.StructuralEqualityPolicy (runtime 1.7.6): r = the policy. */
public final class r0_2 {
    private r0_2() {}

    public static final SnapshotMutationPolicy r = SnapshotStateKt.structuralEqualityPolicy();
}
