package vector;

/**
 * Adapter for androidx.compose.ui.graphics.vector.VectorKt's DefaultFillType (PathFillType.NonZero, as its
 * Int, e2.b0_2.a), under the names the decompiled Java files read.
 */
public final class VectorDefaults {
    private VectorDefaults() {}

    public static final int defaultFillType = e2.b0_2.a;
    public static final int fillType = e2.b0_2.a;
    public static final int DEFAULT_FILL_TYPE = e2.b0_2.a;
    public static final int defaultValue = e2.b0_2.a;
}
