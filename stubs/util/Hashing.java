package util;

import androidx.compose.ui.graphics.vector.PathBuilder;

/**
 * The shrinker's outlined helper that begins a material icon path (as tk.a_2.g): a new
 * androidx.compose.ui.graphics.vector.PathBuilder (ui 1.7.6) moved to (x, y); startPath and moveTo are the
 * decompiled files' two names for it.
 */
public final class Hashing {
    private Hashing() {}

    public static PathBuilder startPath(float x, float y) {
        return new PathBuilder().moveTo(x, y);
    }

    public static PathBuilder moveTo(float x, float y) {
        return new PathBuilder().moveTo(x, y);
    }
}
