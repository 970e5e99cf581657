package runtime;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Adapter for androidx.compose.runtime.RecomposeScopeImplKt (runtime 1.7.6): updateChangedFlags, which the
 * decompiled files also call computeChangedFlags and changedFlags (the restart lambda's $changed | 1).
 */
public final class ComposerUtils {
    private ComposerUtils() {}

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int computeChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int changedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
