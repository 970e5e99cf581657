package app.hash;

import app.vector.PathBuilder;

/**
 * The shrinker's outlined helper that begins a material icon path (tk.a_2.g), as app/chat5/ChatFolderComposables
 * calls it: a new PathBuilder (app.vector.PathBuilder, the e2.f_2 view of ui 1.7.6's PathBuilder) moved to (x, y).
 */
public final class Hashing {
    private Hashing() {}

    public static PathBuilder startPath(float x, float y) {
        PathBuilder path = new PathBuilder();
        path.moveTo(x, y);
        return path;
    }
}
