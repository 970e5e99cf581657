package graphics;

/**
 * Adapter for androidx.compose.ui.graphics.Color.Companion's Black (packed Long, y1.w.b), material-icons'
 * default path fill, under the names the decompiled Java files read.
 */
public final class ColorValues {
    private ColorValues() {}

    public static final long black = y1.w.b;
    public static final long BLACK = y1.w.b;
    public static final long DEFAULT_FILL = y1.w.b;
}
