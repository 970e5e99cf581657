package runtime;

import androidx.compose.runtime.Composer;

/** Adapter for androidx.compose.runtime.Composer.Companion (runtime 1.7.6): empty = Empty, as f1.l_2.a. */
public final class ComposerCompanion {
    private ComposerCompanion() {}

    public static final Object empty = Composer.Companion.getEmpty();
}
